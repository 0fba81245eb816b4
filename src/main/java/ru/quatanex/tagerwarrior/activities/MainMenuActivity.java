/*
 * Hosts the app's menu screens as a fragment back stack in mainContainer, under a custom action
 * bar whose back button and title follow the current fragment, and runs Bluetooth discovery for
 * fragments. A fragment calls startDiscovery with a listener; the activity clears stored device
 * checks, requests missing permissions, asks for Bluetooth to be enabled if needed and starts the
 * adapter scan, with each step continuing from the matching result callback. The broadcast
 * receiver registered in onCreate turns matching found devices into Device objects and passes
 * them, together with scan start and end events, to the listener.
 */
package ru.quatanex.tagerwarrior.activities;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.quatanex.commonlib.system.FontHelper;
import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.MenuFragment;

public class MainMenuActivity extends OrmLiteBaseActivity<DB>
					implements FragmentManager.OnBackStackChangedListener,
								CustomFragment.INotifyFragmentPlaced {
	protected TextView tvFraggmentName;
	protected View backButton; 
	//************** Discovery *******
    public interface DiscoveryListener {
    	void onActionDiscoveryStarted();
    	void onActionFound(Device device);	
    	void onActionDiscoveryFinished();
	}
    
    /**
     * Set by startDiscovery and kept for later broadcasts; while it is null, the receiver's calls
     * throw inside their try blocks and the event is dropped.
     */
    protected DiscoveryListener discoveryListener;
    protected BluetoothAdapter bluetoothAdapter;
    
    /**
     * Request codes that tell onActivityResult and onRequestPermissionsResult which request a
     * result belongs to.
     */
    private final int REQUEST_ENABLE_BT = 1;
    private final int REQUEST_CODE_PERMISSIONS = 10;
    
	/**
	 * Each applyFont variant sets one weight of the same font asset family on view through
	 * FontHelper.
	 */
	public void applyFont(View view){
		FontHelper.applyFont(this,view, "fonts/PFDinTextPro-Regular.ttf");
	}
	public void applyFontLight(View view){
		FontHelper.applyFont(this,view, "fonts/PFDinTextPro-Light.ttf");
	}	
	public void applyFontMedium(View view){
		FontHelper.applyFont(this,view, "fonts/PFDinTextPro-Medium.ttf");
	}	
	public void applyFontBold(View view){
		FontHelper.applyFont(this,view, "fonts/PFDinTextPro-Bold.ttf");
	}	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	getActionBar().setDisplayShowHomeEnabled(false);
    	getActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.Black));
    	getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setCustomView(R.layout.action_bar);
        getActionBar().setTitle("");
		
		backButton = getActionBar().getCustomView().findViewById(R.id.actionBar_bBack);
		// Starts hidden; onBackStackChanged shows it once the back stack has entries.
		backButton.setVisibility(View.INVISIBLE);		
		backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	goBack();
            }
        });  
		
		tvFraggmentName = (TextView)getActionBar().getCustomView().findViewById(R.id.actionBar_tvFragmentName);
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // A re-created activity keeps the screens its fragment manager restored.
        if (savedInstanceState == null) {
            CustomFragment firstFragment = new MenuFragment();
            CustomFragment.ReplaceByFragment(getFragmentManager(),
            		R.id.mainContainer, firstFragment, null);
        }
		getFragmentManager().addOnBackStackChangedListener(this);
		// Called once directly so the back button matches a back stack restored after re-creation,
		// since the listener only fires on later changes.
		onBackStackChanged();

        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered for the whole activity life and removed in onDestroy, so discovery broadcasts
        // reach the listener whichever fragment started the scan.
        registerReceiver(actionFoundReceiver, intentFilter);
    }
    
    @Override
    protected void onDestroy() {
    	unregisterReceiver(actionFoundReceiver);
    	super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onBackStackChanged() {
		backButton.setVisibility(getFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
	@Override
	public void onFragmentPlaced(CustomFragment fragment) {
		try{
			// getString throws for an id that is not a string resource; the catch then leaves the
			// previous title in place.
			tvFraggmentName.setText(getString(fragment.getFragmentNameID()));
		}
		catch (Exception e) {}
	}
	@Override
	public void onBackPressed() {
		// With entries on the stack, Back goes through goBack so the fragment's own back target
		// applies; otherwise the activity finishes as usual.
		if (getFragmentManager().getBackStackEntryCount() > 0)
			goBack();
		else
			super.onBackPressed();
	}
	public void goBack() {
		if (getFragmentManager().getBackStackEntryCount() != 0) {
			FragmentManager fr = getFragmentManager();
			
			CustomFragment fragment = (CustomFragment)
					fr.findFragmentById(R.id.mainContainer);
			String backName = fragment.getBackName(); //NULL - обычный шаг назад
			// A null name with flags 0 pops only the top entry; a name pops every entry down to
			// and including the one added under that name. Example: with screens A, B, C where C
			// names B's entry, the user returns to A.
			fr.popBackStack(backName, (backName == null) ? 0 : FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// popBackStack is asynchronous, so onGoBack runs before the pop has been carried out.
			fragment.onGoBack();
		}
	}
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }    
    
    public void requestPermissions(String [] permissions){
    	// Collects only permissions not yet granted; when none are missing, discovery proceeds at
    	// once, otherwise it resumes in onRequestPermissionsResult.
    	ArrayList<String> listPermissionsNeeded = new ArrayList<String>();
    	for (String permission : permissions) {
	    	 if (ContextCompat.checkSelfPermission(this, permission) !=
	    			 PackageManager.PERMISSION_GRANTED) 
	    		 listPermissionsNeeded.add(permission);
    	}
    	
    	if (listPermissionsNeeded.size() > 0){
	    	ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), 
	    			REQUEST_CODE_PERMISSIONS);
    	}
    	else
    		doStartDiscovery();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Other request codes are ignored, and a denied permission ends the flow without a
	    // message.
	    switch (requestCode) {
	    case REQUEST_CODE_PERMISSIONS: {
	    	// Discovery starts only if every result is granted. An empty result array (the request
	    	// was interrupted) grants nothing.
	    	boolean isAllGranted = grantResults.length > 0;
	    	for (int grantResult : grantResults) {
		    	if (grantResult != PackageManager.PERMISSION_GRANTED) {
		    		isAllGranted = false;
		    		break;
		    	}
	    	}
	    	if (isAllGranted) {
	    		doStartDiscovery();
	        }
	        return;
	        }
        }
    }
	public void startDiscovery(DiscoveryListener listener){
        discoveryListener = listener;
		//Сбрасываем отметку у всех сохранённых устройств
		try {
			// Sets the checked column to false on every stored Device row in one UPDATE; a
			// database error is printed and discovery still goes on.
			UpdateBuilder<Device, Long> updateBuilder = getHelper().getDeviceDaoEx().updateBuilder();
			updateBuilder.updateColumnValue(Device.FIELD_IS_CHECKED, false);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
 	    String permissionsNeeded[] = new String[] {
 	    		Manifest.permission.BLUETOOTH,
 	    		Manifest.permission.BLUETOOTH_ADMIN,
 	    		Manifest.permission.ACCESS_COARSE_LOCATION
 	    };
    	requestPermissions(permissionsNeeded);
    }

    private void doStartDiscovery(){
        if (createBluetoothAdapter()) {
        	// A disabled adapter is first offered to the user to enable, and the scan then starts
        	// from onActivityResult; without an adapter nothing happens.
        	if (!bluetoothAdapter.isEnabled()) {
        	    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        	    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        	}
        	else
        		startDiscovery();
        }
    }

    protected BroadcastReceiver actionFoundReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	String action = intent.getAction();
	        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
		        try {
					// Get the BluetoothDevice object from the Intent
				    BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				    
			        // The name must start with LW, four Base64 characters and an underscore; up to
			        // 27 following characters become the login, and find() accepts longer names by
			        // taking only the first 27.
			        String lwDevicesRegExp = "^LW([a-zA-Z0-9+/]{4})_(.{0,27})";
					String deviceName = btDevice.getName();
			        Pattern regex = Pattern.compile(lwDevicesRegExp);
			        Matcher matcher = regex.matcher(deviceName);
			        if (matcher.find()) {
				        // Four Base64 characters decode to three bytes, of which the first two
				        // give class and subclass; for example AQID gives 1, 2, 3, so class 1 and
				        // subclass 2.
				        byte[] response = Base64.decode(matcher.group(1), Base64.DEFAULT);
				        byte deviceClass = response[0];
				        byte deviceSubClass = response[1];
				        String userName = matcher.group(2);
						// A known MAC reuses the stored Device so its saved data is kept;
						// otherwise a new Device is built from the Bluetooth device.
						Device device = Device.LoadByMac(getHelper(), btDevice.getAddress());
						if (device == null)
							device = new Device(btDevice);
						device.getDeviceInfo().setLogin(userName);
						device.getDeviceInfo().setDeviceClass(deviceClass);
						device.getDeviceInfo().setDeviceSubClass(deviceSubClass);

						discoveryListener.onActionFound(device);
			        }
				} catch (Exception e) {
					// Any failure, such as a device without a name or no listener set, is printed
					// and the device is skipped.
					e.printStackTrace();
				}
	        } else {
				if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
	            	try{
	                	discoveryListener.onActionDiscoveryStarted();
	                } catch (Exception e) {}
				}
				else
					if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
	                	try{
	                		discoveryListener.onActionDiscoveryFinished();
	                	} catch (Exception e) {}
					}
	        }
	    }
	};    
	
    private boolean createBluetoothAdapter(){
    	// Reset first so a failed lookup leaves null; getDefaultAdapter returns null on hardware
    	// without Bluetooth, and the result reports whether a scan can go ahead.
    	bluetoothAdapter = null;
        try {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e){}
        return bluetoothAdapter != null;
    }
    
    protected void startDiscovery() {
        try{
        	bluetoothAdapter.startDiscovery();
        } catch (Exception e){}
    }
	/**
	 * Exceptions are swallowed, including a call made before any adapter was created.
	 */
	public void cancelDiscovery() {
        try{
        	bluetoothAdapter.cancelDiscovery();
        } catch (Exception e){}
	}
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ENABLE_BT:
			// Only an accepted enable request starts the scan; a refusal ends discovery silently.
			if (resultCode == Activity.RESULT_OK) {
				startDiscovery();
			}
			break;
		}
	}
}
