/*
 * Stand-in for the laser-tag devices (a device can't be had here): discovery. startDiscovery sends
 * DISCOVERY_STARTED, one ACTION_FOUND per device of TagDevices, named as the device names itself,
 * then DISCOVERY_FINISHED. Registered in src/test/resources/robolectric.properties.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowTagAdapter extends ShadowBluetoothAdapter {
	@Implementation
	protected boolean startDiscovery() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
		for (TagDevice device : TagDevices.all()) {
			BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.mac);
			shadowOf(bt).setName(device.name());
			context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bt));
		}
		context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		return true;
	}
}
