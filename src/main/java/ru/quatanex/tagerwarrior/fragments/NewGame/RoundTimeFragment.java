/*
 * Lets the user pick the round time from six fixed values shown as round image views, saving each
 * pick through Device.CommonSettings. onCreateView ties each view to an index into rountTimes
 * through its tag. It highlights the stored value and writes it back at once. onClick moves the
 * highlight and saves the new value, or opens StartDelayFragment when Next is pressed.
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

public class RoundTimeFragment extends CustomFragment implements View.OnClickListener {
    /**
     * Pairs with valueViews by position, so 0, the last entry, belongs to fRoundTime_value6.
     */
    private static final short[] rountTimes = {5, 10, 15, 20, 30, 0};
    /**
     * Fallback index 5 selects the value 0 when the stored time matches no entry.
     */
    private int selectedIdx = rountTimes.length - 1;
    private CircularImageView valueViews[] = new CircularImageView[rountTimes.length];

    public static RoundTimeFragment getInstance() {
        return CustomFragment.getInstance(RoundTimeFragment.class, FragmentProcessType.GameSettings);
    }

    public RoundTimeFragment() {
        setFragmentNameID(R.string.fRoundTime_Name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_round_time, container, false);
        MainMenuActivity mainMenu = (MainMenuActivity) getActivity();
        mainMenu.applyFont(mainView);
        mainMenu.applyFontBold(mainView.findViewById(R.id.fRoundTime_Title));
        mainView.findViewById(R.id.fRoundTime_Next).setOnClickListener(this);

        valueViews[0] = (CircularImageView) mainView.findViewById(R.id.fRoundTime_value1);
        valueViews[1] = (CircularImageView) mainView.findViewById(R.id.fRoundTime_value2);
        valueViews[2] = (CircularImageView) mainView.findViewById(R.id.fRoundTime_value3);
        valueViews[3] = (CircularImageView) mainView.findViewById(R.id.fRoundTime_value4);
        valueViews[4] = (CircularImageView) mainView.findViewById(R.id.fRoundTime_value5);
        valueViews[5] = (CircularImageView) mainView.findViewById(R.id.fRoundTime_value6);

        short dbRoundTime = Device.CommonSettings.getRoundTime(getActivity());
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i].setTag(i);
            valueViews[i].setHasImageBackground(false);
            valueViews[i].setOnClickListener(this);
            // A stored 15 selects index 2, while a stored 25 matches nothing and keeps the
            // fallback.
            if (RoundTimeFragment.rountTimes[i] == dbRoundTime)
                selectedIdx = i;
        }
        // Always written back, so on first display an unmatched stored time such as 25 becomes 0.
        Device.CommonSettings.setRoundTime(getActivity(), RoundTimeFragment.rountTimes[selectedIdx]);
        valueViews[selectedIdx].setHasImageBackground(true);
        return mainView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fRoundTime_Next:
                replaceByFragment(StartDelayFragment.getInstance());
                break;
            // Other clicks come from value views, whose Integer tag gives the new index.
            default:
                valueViews[selectedIdx].setHasImageBackground(false);
                selectedIdx = (Integer) v.getTag();
                valueViews[selectedIdx].setHasImageBackground(true);
                Device.CommonSettings.setRoundTime(getActivity(), RoundTimeFragment.rountTimes[selectedIdx]);
                break;
        }
    }
}
