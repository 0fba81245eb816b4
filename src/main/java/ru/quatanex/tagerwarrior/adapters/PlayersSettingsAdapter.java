/*
 * Shows a list of Device objects as rows with a sequence number, user name, team color swatch and
 * a three-bar difficulty meter, and opens an editing dialog when a row is tapped. Each row keeps
 * its Device as the view tag. The click handler reads the MAC from that tag and passes it to the
 * dialog in its arguments, and the dialog reloads the device from it. The dialog cycles role and
 * team color on that device. OK writes it through the DAO and calls Update, which refreshes
 * matching list entries, renumbers player IDs and redraws the list.
 */
package ru.quatanex.tagerwarrior.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.quatanex.commonlib.system.FontHelper;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.Data.Player.Role;
import ru.quatanex.tagerwarrior.Data.Player.TeamColor;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.dialogs.CustomDialog;

/**
 * The adapter is the click listener for every row it inflates, so a single onClick handles taps on
 * all rows.
 */
public class PlayersSettingsAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Held by reference, not copied: RecalcIds and the DAO refreshes change these Device objects
	 * in place, so the caller sees those changes.
	 */
	List<Device> _devices;
	/**
	 * Supplies the Context through its activity, and its root view is faded out while the dialog
	 * is open.
	 */
	Fragment _fragment;
	LayoutInflater _lInflater;
	public Context getContext(){
		return _fragment.getActivity();
	}
	/**
	 * The fragment must already be attached, because the inflater is taken from its activity here.
	 */
	public PlayersSettingsAdapter(Fragment fragment, List<Device> devices){
		_fragment = fragment;
		_devices = devices;
		_lInflater = LayoutInflater.from(getContext());
        // Numbers the devices as soon as the adapter is built, so IDs match list order before the
        // first draw.
        RecalcIds();
	}

    @Override
    public int getCount() {
        return _devices.size();  
    }  
  
    @Override
    public Object getItem(int position) {
        return _devices.get(position);  
    }  
  
    @Override
    public long getItemId(int position) {
        // The row ID is the position alone, so it shifts when the list order changes.
        return position;  
    }  
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
    	// A recycled view already has its font and click listener, so those are set only when a
    	// new row is inflated.
    	if(convertView == null){
    		convertView = _lInflater.inflate(R.layout.row_player_settings, parent, false);
            FontHelper.applyFont(getContext(), convertView);
    		convertView.setOnClickListener(this);
    	}
    	
    	Device d = _devices.get(position);
    	// The tag is reset on every bind, so a recycled row's click always reads the device now
    	// shown in it.
    	convertView.setTag(d);
    	
    	TextView tv = (TextView)convertView.findViewById(R.id.rPlayerSettings_Number);
    	// The display number is one-based, so position 0 shows "1".
    	tv.setText(String.valueOf(position+1));
    	
    	tv = (TextView)convertView.findViewById(R.id.rPlayerSettings_UserName);
    	tv.setText(d.getDeviceInfo().getUserName());

    	ImageView iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_TeamColor);
    	// Only the four listed colors set a swatch.
    	switch(d.getTeamColor()){
    		case Red:
    			iv.setImageResource(R.drawable.team_color_red);
    			break;
    		case Blue:
    			iv.setImageResource(R.drawable.team_color_blue);
    			break;
    		case Green:
    			iv.setImageResource(R.drawable.team_color_green);
    			break;
    		case Yellow:
    			iv.setImageResource(R.drawable.team_color_yellow);
    			break;
    	}

    	// The bars fill cumulatively: Easy lights one bar, Normal two, Hard all three.
    	switch(d.getRole()){
    		case Easy:
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyEasy);
    			iv.setImageResource(R.color.Difficalty_Selected);
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyNormal);
    			iv.setImageResource(R.color.Difficalty_Unselected);
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyHard);
    			iv.setImageResource(R.color.Difficalty_Unselected);
    			break;
    		case Normal:
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyEasy);
    			iv.setImageResource(R.color.Difficalty_Selected);
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyNormal);
    			iv.setImageResource(R.color.Difficalty_Selected);
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyHard);
    			iv.setImageResource(R.color.Difficalty_Unselected);
    			break;
    		case Hard:
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyEasy);
    			iv.setImageResource(R.color.Difficalty_Selected);
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyNormal);
    			iv.setImageResource(R.color.Difficalty_Selected);
    			iv = (ImageView)convertView.findViewById(R.id.rPlayerSettings_DifficaltyHard);
    			iv.setImageResource(R.color.Difficalty_Selected);
    			break;
    	}
    	
    	return convertView;  
    }

    @SuppressLint("ValidFragment")
	@Override
	public void onClick(View view) {
		
    	CustomDialog dialog = null;
    	
    	// The dialog is built only when the clicked view's id is rPlayerSettings_FullRow.
    	switch(view.getId()){
    	case R.id.rPlayerSettings_FullRow:
    		dialog = new CustomDialog(){
    			protected String macAddress;
				protected Device device;

				@Override
				public void onCreate(Bundle savedInstanceState){
					super.onCreate(savedInstanceState);
					// The list fragment is hidden while the dialog is shown, and onDismiss sets
					// its alpha back to 1.
					_fragment.getView().setAlpha(0);
					// The device is loaded again from the DB by MAC from the arguments (the object
					// cache gives the list's same object). An empty MAC leaves device unset.
					macAddress = getArguments().getString("macAddress", "");
					if (!macAddress.isEmpty())
						device =  Device.LoadByMac( ((MainMenuActivity) getActivity()).getHelper(), macAddress);
				}
				
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					super.onDismiss(dialog);
					_fragment.getView().setAlpha(1);
				}
				
				@Override
				public int getBodyViewResource(Bundle bundle) {
					return R.layout.dialog_player_settings;
				}
				
				// Holds the dialog body so the Update*View helpers can find their child views
				// after creation.
				protected View mainView;
				
				@Override
				public void onBodyViewCreated(View view, Bundle savedInstanceState) {

					mainView = view;
					
			    	// The dialog itself is the listener for these three controls, so its own
			    	// onClick below handles them, not the adapter's.
			    	view.findViewById(R.id.dPlayerSettings_Difficalty).setOnClickListener(this);
			    	view.findViewById(R.id.dPlayerSettings_TeamColor).setOnClickListener(this);
			    	view.findViewById(R.id.dPlayerSettings_OkButton).setOnClickListener(this);
			    	
			    	// Both helpers read device, so it must already be loaded from the MAC by this
			    	// point.
			    	UpdateTeamColorView();
			    	UpdateDifficaltyView();
				}
				
				// Tapping outside counts as a cancel, which goes through onCancel and not the OK
				// path.
				@Override
				public boolean getCanceledOnTouchOutside() {
					return true;
				}

				// device is the list's object, so a cancel reloads it from the DB, dropping the taps.
				@Override
				public void onCancel(DialogInterface dialog) {
					super.onCancel(dialog);
					((MainMenuActivity) getActivity()).getHelper().getDeviceDaoEx().refresh(device);
				}
				
				@Override
				public String getTitle() {
					return device.getDeviceInfo().getUserName();
				}

				@Override
				public void onClick(View view) {
		    		switch(view.getId()){
			    	case R.id.dPlayerSettings_Difficalty:
			    		// Each tap moves one step in the cycle Easy → Normal → Hard → Easy;
			    		// nothing is saved until OK.
			    		switch(device.getRole()){
			    			case Easy:
			    				device.setRole(Role.Normal);
			    				break;
			    			case Normal:
			    				device.setRole(Role.Hard);
			    				break;
			    			case Hard:
			    				device.setRole(Role.Easy);
			    				break;
			    		}	
			    		UpdateDifficaltyView();
			    		break;
			    	case R.id.dPlayerSettings_TeamColor:
			    		// Each tap moves one step in the color cycle Red → Blue → Yellow → Green →
			    		// Red.
			    		switch(device.getTeamColor()){
			    			case Red:
			    				device.setTeamColor(TeamColor.Blue);
			    				break;
			    			case Blue:
			    				device.setTeamColor(TeamColor.Yellow);
			    				break;
			    			case Green:
			    				device.setTeamColor(TeamColor.Red);
			    				break;
			    			case Yellow:
			    				device.setTeamColor(TeamColor.Green);
			    				break;
			    		}
			    		UpdateTeamColorView();
			    		break;
			    	// This writes the device to the DB before Update, so the refresh in Update
			    	// reads the saved values back into the list's objects.
			    	case R.id.dPlayerSettings_OkButton:
			    		((MainMenuActivity) getActivity() ).getHelper().getDeviceDaoEx().update(device);
			    		PlayersSettingsAdapter.this.Update(device.getBtDevice().getAddress());
			    		dismiss();
			    		break;
			    	}
				}

				// Exactly one of the four swatches gets its selected drawable. The label uses a
				// ternary chain in which any color other than Red, Blue or Yellow falls through to
				// the Green string.
				private void UpdateTeamColorView(){
			    	((ImageView)mainView.findViewById( R.id.dPlayerSettings_TeamColorRed)).
			    			setImageResource(device.getTeamColor() == TeamColor.Red ?
			    					R.drawable.team_color_red_selected :
			    					R.drawable.team_color_red);
			    	
			    	((ImageView)mainView.findViewById( R.id.dPlayerSettings_TeamColorBlue)).
					setImageResource(device.getTeamColor() == TeamColor.Blue ?
							R.drawable.team_color_blue_selected :
							R.drawable.team_color_blue);
			    	
			    	((ImageView)mainView.findViewById( R.id.dPlayerSettings_TeamColorYellow)).
					setImageResource(device.getTeamColor() == TeamColor.Yellow ?
							R.drawable.team_color_yellow_selected :
							R.drawable.team_color_yellow);
			    	
			    	((ImageView)mainView.findViewById( R.id.dPlayerSettings_TeamColorGreen)).
					setImageResource(device.getTeamColor() == TeamColor.Green ?
							R.drawable.team_color_green_selected :
							R.drawable.team_color_green);
			    	
			    	((TextView)mainView.findViewById(R.id.dPlayerSettings_TeamColorInfo)).
						setText(PlayersSettingsAdapter.this.getContext().getResources().
								getString(
										device.getTeamColor() == TeamColor.Red ? R.string.teamColor_Red : 
										device.getTeamColor() == TeamColor.Blue ? R.string.teamColor_Blue : 
										device.getTeamColor() == TeamColor.Yellow ? R.string.teamColor_Yellow : R.string.teamColor_Green )
									);
				}
			
				// This draws the same cumulative bar pattern as the row, and also sets the
				// difficulty label text.
				private void UpdateDifficaltyView(){
		    		switch(device.getRole()){
		    			case Easy:
		    				((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyEasy)).setImageResource(R.color.Difficalty_Selected);
		        			((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyNormal)).setImageResource(R.color.Difficalty_Unselected);
		        			((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyHard)).setImageResource(R.color.Difficalty_Unselected);
		        			((TextView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyInfo)).setText(PlayersSettingsAdapter.this.getContext().getResources().getString(R.string.difficalty_easy));
		                  	break;
		    			case Normal:
		    				((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyEasy)).setImageResource(R.color.Difficalty_Selected);
		        			((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyNormal)).setImageResource(R.color.Difficalty_Selected);
		        			((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyHard)).setImageResource(R.color.Difficalty_Unselected);
		        			((TextView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyInfo)).setText(PlayersSettingsAdapter.this.getContext().getResources().getString(R.string.difficalty_normal));
		                  	break;
		    			case Hard:
		    				((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyEasy)).setImageResource(R.color.Difficalty_Selected);
		        			((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyNormal)).setImageResource(R.color.Difficalty_Selected);
		        			((ImageView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyHard)).setImageResource(R.color.Difficalty_Selected);
		        			((TextView)mainView.findViewById(R.id.dPlayerSettings_DifficaltyInfo)).setText(PlayersSettingsAdapter.this.getContext().getResources().getString(R.string.difficalty_hard));
		        			break;
		    		}
		    	}
    		};
    		break;
    	}
    	// The tag set in getView provides the MAC that the dialog's onCreate reads back under the
    	// same "macAddress" key.
    	Bundle b = new Bundle();
    	b.putString("macAddress", ((Device) view.getTag()).getBtDevice().getAddress());
    	dialog.setArguments(b);
    	dialog.show((Activity) getContext());
    	
	}
    
	/**
	 * Every list entry whose Bluetooth address equals the given MAC is reloaded from the DB, so
	 * duplicates are all refreshed. A MAC with no match changes no entries, but the list is still
	 * renumbered and redrawn.
	 */
	public void Update(String macAddress) {
		for(Device d:_devices){
			if (d.getBtDevice().getAddress().equals(macAddress)) {
				((MainMenuActivity) getContext() ).getHelper().getDeviceDaoEx().refresh(d);
			}
		}
		// Renumbering comes before notifyDataSetChanged so the redrawn rows see the current IDs.
		RecalcIds();
		notifyDataSetChanged();
	}


	// Assigns sequential player IDs starting from 1 in list order
	public void RecalcIds(){
		// The counter is a byte, so it wraps after 127: with 130 devices, the 128th gets -128, the
		// 129th -127 and the 130th -126.
		byte id = 1;
		for(Device d:_devices){
			d.setPlayerID((int) id++);
		}
	}

}
