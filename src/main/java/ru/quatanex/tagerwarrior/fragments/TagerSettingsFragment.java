/*
 * Edits one device's login together with the shared volume and death glow settings. onCreate
 * reloads the device by the id in the arguments. onCreateView shows the device's role image and
 * login and the current values from Device.CommonSettings. A click on Next checks all three fields
 * first and writes nothing unless every check passes. It then saves the login to the device row
 * and the two numbers to CommonSettings, and pops the back stack.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.regex.Pattern;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;

public class TagerSettingsFragment extends CustomFragment implements View.OnClickListener {
    private static final String PARAM_DEVICE_ID = "deviceId";
    private Device device;
    private EditText loginEditText;
    private EditText volumeEditText;
    private EditText vibroEditText;

    public static TagerSettingsFragment getInstance(Device device) {
        Bundle params = new Bundle();
        params.putLong(PARAM_DEVICE_ID, device.getId());
        return CustomFragment.getInstance(TagerSettingsFragment.class, FragmentProcessType.SystemSettings, params);
    }

    public TagerSettingsFragment() {
        setFragmentNameID(R.string.fTagerSettings_Name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            long deviceId = getArguments().getLong(PARAM_DEVICE_ID);
            DB dbhelper = ((MainMenuActivity) getActivity()).getHelper();
            device = dbhelper.getDeviceDaoEx().queryForId(deviceId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_tager_settings, container, false);
        MainMenuActivity mainMenu = (MainMenuActivity) getActivity();
        mainMenu.applyFont(mainView);
        mainView.findViewById(R.id.fTagerSettings_Next).setOnClickListener(this);
        ((CircularImageView) mainView.findViewById(R.id.fTagerSettings_Role)).setImageResource(device.getRole().getImageId());
        loginEditText = (EditText) mainView.findViewById(R.id.fTagerSettings_Name);
        loginEditText.setText(device.getLogin());

        volumeEditText = (EditText) mainView.findViewById(R.id.fTagerSettings_Volume);
        volumeEditText.setText(String.valueOf(Device.CommonSettings.getVolume(getActivity())));

        vibroEditText = (EditText) mainView.findViewById(R.id.fTagerSettings_Vibro);
        // Despite its name, this field shows and edits the death glow value.
        vibroEditText.setText(String.valueOf(Device.CommonSettings.getDeathGlow(getActivity())));
        return mainView;
    }

    @Override
    public void onClick(View v) {
        String deviceLogin = loginEditText.getText().toString();
        if(!Pattern.matches(".{1,20}@.{1,10}\\..{2,5}", deviceLogin)) {
            showAlert(R.string.fTagerSettings_Message_EnterCorrectEmail);
            return;
        }
        short volume = 0;
        try {
            volume = (short) Integer.parseInt(volumeEditText.getText().toString());
            // Throwing here reuses the catch branch, so an out-of-range number such as 150 gets
            // the same alert as unparsable text such as an empty field.
            if (volume < 0 || volume > 100)
                throw new NumberFormatException("");
        } catch (NumberFormatException e) {
            showAlert(R.string.fTagerSettings_Message_EnterCorrectVolume);
            return;
        }
        short deathGlow = 0;
        try {
            deathGlow = (short) Integer.parseInt(vibroEditText.getText().toString());
            // The allowed range is 0 to 255, and both "256" and "abc" end in the death glow alert.
            if (deathGlow < 0 || deathGlow > 255)
                throw new NumberFormatException("");
        } catch (NumberFormatException e) {
            showAlert(R.string.fTagerSettings_Message_EnterCorrectDeathGlow);
            return;
        }
        // Reached only after all three checks pass, so a rejected entry changes neither the device
        // nor the settings.
        device.setLogin(deviceLogin);
        Device.CommonSettings.setVolume(getActivity(), volume);
        Device.CommonSettings.setDeathGlow(getActivity(), deathGlow);
        DB dbhelper = ((MainMenuActivity) getActivity()).getHelper();
        dbhelper.getDeviceDaoEx().createOrUpdate(device);
        getFragmentManager().popBackStack();
    }

    private void showAlert(int messageId) {
        // Shows only the message, with no title or buttons set on the builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageId);
        builder.create().show();
    }
}
