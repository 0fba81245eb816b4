/*
 * Lets the user pick the respawn delay from six fixed values shown as round image views, saving
 * each pick through Device.CommonSettings. onCreateView links each view to an index into
 * respawnTimes through its tag. It highlights the stored value and writes it back. onClick moves
 * the highlight and saves the new value, or opens FoundDevicesFragment when Next is pressed.
 */
package ru.quatanex.tagerwarrior.fragments.NewGame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.FoundDevicesFragment;

public class RespawnDelayFragment extends CustomFragment implements View.OnClickListener {
    /**
     * Entry i pairs with valueViews[i] and tag i, so the order must follow the six findViewById
     * calls.
     */
    private static final short[] respawnTimes = {0, 3, 5, 30, 60, 150};
    /**
     * Fallback when the stored delay matches no entry: index 5, value 150.
     */
    private int selectedIdx = respawnTimes.length - 1;
    private CircularImageView valueViews[] = new CircularImageView[respawnTimes.length];

    public static RespawnDelayFragment getInstance() {
        return CustomFragment.getInstance(RespawnDelayFragment.class, FragmentProcessType.GameSettings);
    }

    public RespawnDelayFragment() {
        setFragmentNameID(R.string.fRespawnDelay_Name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_respawn_delay, container, false);
        MainMenuActivity mainMenu = (MainMenuActivity) getActivity();
        mainMenu.applyFont(mainView);
        mainMenu.applyFontBold(mainView.findViewById(R.id.fRespawnDelay_Title));
        mainView.findViewById(R.id.fRespawnDelay_Next).setOnClickListener(this);

        valueViews[0] = (CircularImageView) mainView.findViewById(R.id.fRespawnDelay_value_1st);
        valueViews[1] = (CircularImageView) mainView.findViewById(R.id.fRespawnDelay_value_2nd);
        valueViews[2] = (CircularImageView) mainView.findViewById(R.id.fRespawnDelay_value_3rd);
        valueViews[3] = (CircularImageView) mainView.findViewById(R.id.fRespawnDelay_value_4th);
        valueViews[4] = (CircularImageView) mainView.findViewById(R.id.fRespawnDelay_value_5th);
        valueViews[5] = (CircularImageView) mainView.findViewById(R.id.fRespawnDelay_value_6th);

        short dbRespawnTime = Device.CommonSettings.getRespawnDelay(getActivity());
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i].setTag(i);
            valueViews[i].setHasImageBackground(false);
            valueViews[i].setOnClickListener(this);
            // Only an exact match counts: a stored 30 selects index 3, while a stored 10 matches
            // nothing and leaves selectedIdx as it was.
            if (RespawnDelayFragment.respawnTimes[i] == dbRespawnTime)
                selectedIdx = i;
        }
        // Always written back, so on first display an unmatched stored value such as 10 is
        // replaced by the fallback 150.
        Device.CommonSettings.setRespawnDelay(getActivity(), RespawnDelayFragment.respawnTimes[selectedIdx]);
        valueViews[selectedIdx].setHasImageBackground(true);
        return mainView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fRespawnDelay_Next:
                // Hands this fragment's own process type to the device list, together with -1L.
                replaceByFragment(FoundDevicesFragment.getInstance(fragmentProcessType, -1L));
                break;
            // Any other click comes from a value view, whose Integer tag gives the new index.
            default:
                valueViews[selectedIdx].setHasImageBackground(false);
                selectedIdx = (Integer) v.getTag();
                valueViews[selectedIdx].setHasImageBackground(true);
                Device.CommonSettings.setRespawnDelay(getActivity(), RespawnDelayFragment.respawnTimes[selectedIdx]);
                break;
        }
    }
}
