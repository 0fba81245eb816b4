/*
 * Stand-in for the laser-tag devices (a device can't be had here): discovery. startDiscovery sends
 * DISCOVERY_STARTED, then (posted on the main looper, as the scan ends later) one ACTION_FOUND per
 * device of TagDevices, named as the device names itself, and DISCOVERY_FINISHED. A call while a
 * discovery runs starts none. Registered in src/test/resources/robolectric.properties.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowTagAdapter extends ShadowBluetoothAdapter {
	@Implementation
	protected boolean startDiscovery() {
		if (isDiscovering())
			return true;
		super.startDiscovery();
		final Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (TagDevice device : TagDevices.all()) {
					BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.mac);
					shadowOf(bt).setName(device.name());
					context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bt));
				}
				context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
				cancelDiscovery();
			}
		});
		return true;
	}
}
