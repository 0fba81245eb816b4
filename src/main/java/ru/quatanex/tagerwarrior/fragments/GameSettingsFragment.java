/*
 * Settings screen whose seek bars and yes/no toggles write into Device.CommonSettings on every
 * change, with no separate save step; Next then moves on to PlayerSettingsFragment. One seek bar
 * listener and one toggle listener serve all controls, branching on the view id. Each seek bar's
 * tag is the TextView showing its value, and seekBarConfigurate wires the step buttons around it.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;

public class GameSettingsFragment extends CustomFragment implements View.OnClickListener {
    public static GameSettingsFragment getInstance() {
        // Always created in GameSettings mode.
        return getInstance(GameSettingsFragment.class, FragmentProcessType.GameSettings);
    }

    public GameSettingsFragment() {
        setFragmentNameID(R.string.fGameSettings_Name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_game_settings, container, false);
        mainView.findViewById(R.id.fGameSettings_Next).setOnClickListener(this);

        SeekBar.OnSeekBarChangeListener sbOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The listener also fires for the initial progress, writing the stored value back
                // and filling in the label.
                String text = "";
                switch (seekBar.getId()) {
                    case R.id.fGameSettings_IRPower:
                        // IR power maps progress p to (p + 1) * 10, so 0 gives 10 and 9 gives 100;
                        // the label reads the stored value back.
                        Device.CommonSettings.setPowerIR(getActivity(), (short)((progress + 1) * 10));
                        text = String.valueOf(Device.CommonSettings.getPowerIR(getActivity())) + "%";
                        // Whatever the bar's maximum is, that position is labelled as the default.
                        if (progress == seekBar.getMax())
                            text += " (" + getResources().getString(R.string.game_settings_default) + ")";
                        break;
                    case R.id.fGameSettings_StartDelay:
                        // Start delay and round time store progress unchanged; 0 is shown as off
                        // and marked as the default.
                        Device.CommonSettings.setStartDelay(getActivity(), (short) progress);
                        if (progress == 0)
                            text = getString(R.string.toggle_button_text_off) + " (" + getResources().getString(R.string.game_settings_default) + ")";
                        else
                            text = String.valueOf(Device.CommonSettings.getStartDelay(getActivity())) + " " + getString(R.string.sec);
                        break;
                    case R.id.fGameSettings_RoundTime:
                        Device.CommonSettings.setRoundTime(getActivity(), (short) progress);
                        if (progress == 0)
                            text = getString(R.string.toggle_button_text_off) + " (" + getResources().getString(R.string.game_settings_default) + ")";
                        else
                            text = String.valueOf(Device.CommonSettings.getRoundTime(getActivity())) + " " + getString(R.string.min);
                        break;
                }
                ((TextView)seekBar.getTag()).setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The initial progress inverts the IR mapping: a stored 50 gives 50 / 10 - 1 = 4, which
        // maps back to 50. Integer division drops remainders, so 55 also gives 4 and is rewritten
        // as 50.
        seekBarConfigurate(mainView, R.id.fGameSettings_IRPower, Device.CommonSettings.getPowerIR(getActivity()) / 10 - 1, mainView.findViewById(R.id.fGameSettings_IRPowerText), sbOnSeekBarChangeListener, R.id.fGameSettings_IRPower_Decrement, R.id.fGameSettings_IRPower_Increment);
        seekBarConfigurate(mainView, R.id.fGameSettings_StartDelay, Device.CommonSettings.getStartDelay(getActivity()), mainView.findViewById(R.id.fGameSettings_StartDelayText), sbOnSeekBarChangeListener, R.id.fGameSettings_StartDelay_Decrement, R.id.fGameSettings_StartDelay_Increment);
        seekBarConfigurate(mainView, R.id.fGameSettings_RoundTime, Device.CommonSettings.getRoundTime(getActivity()), mainView.findViewById(R.id.fGameSettings_RoundTimeText), sbOnSeekBarChangeListener, R.id.fGameSettings_RoundTime_Decrement, R.id.fGameSettings_RoundTime_Increment);

        // Only the yes ids are handled because toggleButtonConfigurate forwards changes from the
        // yes button only; a tap on no flips yes and arrives here too.
        CompoundButton.OnCheckedChangeListener tbOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switch (compoundButton.getId()) {
                    case R.id.fGameSettings_FriendlyFire_Yes:
                        Device.CommonSettings.setFriendlyFire(getActivity(), isChecked);
                        break;
                    case R.id.fGameSettings_RemoteActivation_Yes:
                        Device.CommonSettings.setRemoteActivation(getActivity(), isChecked);
                        break;
                }
            }
        };
        toggleButtonConfigurate(mainView, R.id.fGameSettings_FriendlyFire_Yes, R.id.fGameSettings_FriendlyFire_No, Device.CommonSettings.getFriendlyFire(getActivity()), tbOnCheckedChangeListener);
        toggleButtonConfigurate(mainView, R.id.fGameSettings_RemoteActivation_Yes, R.id.fGameSettings_RemoteActivation_No, Device.CommonSettings.getRemoteActivation(getActivity()), tbOnCheckedChangeListener);

        return mainView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fGameSettings_Next:
                // The settings are already stored, so moving on needs no save.
                replaceByFragment(PlayerSettingsFragment.getInstance());
                break;
        }
    }
}
