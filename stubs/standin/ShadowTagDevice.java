/*
 * Stand-in for the laser-tag devices (a device can't be had here): the RFCOMM link. The socket of
 * createInsecureRfcommSocketToServiceRecord hands each frame the app writes to the TagDevice of
 * that MAC and feeds its reply to the app's input stream; a device that refuses connections (or an
 * unknown MAC) makes connect() throw IOException. Registered in src/test/resources/robolectric.properties.
 */
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowTagDevice extends ShadowBluetoothDevice {
	@RealObject
	private BluetoothDevice realDevice;

	@Implementation
	protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		TagDevice device = TagDevices.get(realDevice.getAddress());
		if (device == null || device.refuses) {
			shadow.setConnectException(new IOException("device " + realDevice.getAddress() + " does not answer"));
			socket.close();
		} else {
			shadow.setOutputStream(new Link(device, shadow.getInputStreamFeeder()));
		}
		return socket;
	}

	/** The app's output stream: gathers the bytes written into frames, answers each at once. */
	static class Link extends PipedOutputStream {
		private final TagDevice device;
		private final PipedOutputStream toApp;
		private final ByteArrayOutputStream got = new ByteArrayOutputStream();

		Link(TagDevice device, PipedOutputStream toApp) {
			this.device = device;
			this.toApp = toApp;
		}

		@Override
		public void write(int b) throws IOException {
			write(new byte[]{(byte) b}, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			got.write(b, off, len);
			byte[] bytes = got.toByteArray();
			int end; // a frame is [cmd][lenLo][lenHi] and len more bytes
			while (bytes.length >= 3 && bytes.length >= (end = 3 + ((bytes[1] & 0xFF) | (bytes[2] & 0xFF) << 8))) {
				toApp.write(device.answer(Arrays.copyOf(bytes, end)));
				bytes = Arrays.copyOfRange(bytes, end, bytes.length);
			}
			got.reset();
			got.write(bytes);
		}
	}
}
