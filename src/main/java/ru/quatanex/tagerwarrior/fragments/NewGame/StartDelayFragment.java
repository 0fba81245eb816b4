/*
 * Lets the user choose a start delay from six fixed values, each shown as a circular view whose
 * image background marks the current choice. On creation it looks up the saved delay among these
 * values, falls back to the last one when none matches, and writes the chosen value back, so the
 * saved setting ends up as one of the listed values. Tapping a value moves the highlight and saves
 * it at once. Next opens the respawn delay screen.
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

public class StartDelayFragment extends CustomFragment implements View.OnClickListener {

    /**
     * The choices in display order. Index i matches valueViews[i] and the tag stored on that view.
     */
    private static final short[] delayTimes = new short[]{0, 3, 5, 30, 60, 150};

    private CircularImageView[] valueViews = new CircularImageView[delayTimes.length];
    /**
     * Fallback index, the last value (150), used when the saved delay matches no entry.
     */
    private int selectedIdx = valueViews.length - 1;

    public StartDelayFragment() {
        super();
        setFragmentNameID(R.string.fStartDelay_Name);
    }

    public static StartDelayFragment getInstance() {
        return getInstance(StartDelayFragment.class, FragmentProcessType.GameSettings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_start_delay, container, false);

        MainMenuActivity activity = (MainMenuActivity)getActivity();
        activity.applyFont(mainView);
        activity.applyFontBold(mainView.findViewById(R.id.fStartDelay_Title));

        mainView.findViewById(R.id.fStartDelay_Next).setOnClickListener(this);
        // These assignments must follow the order of delayTimes, or a circle would show and save
        // the wrong value.
        valueViews[0] = (CircularImageView)mainView.findViewById(R.id.fStartDelay_value_1st);
        valueViews[1] = (CircularImageView)mainView.findViewById(R.id.fStartDelay_value_2nd);
        valueViews[2] = (CircularImageView)mainView.findViewById(R.id.fStartDelay_value_3rd);
        valueViews[3] = (CircularImageView)mainView.findViewById(R.id.fStartDelay_value_4th);
        valueViews[4] = (CircularImageView)mainView.findViewById(R.id.fStartDelay_value_5th);
        valueViews[5] = (CircularImageView)mainView.findViewById(R.id.fStartDelay_value_6th);

        short delayTime = Device.CommonSettings.getStartDelay(getActivity());
        for(int i = 0; i < valueViews.length; i++) {
            // The tag stores the index, which onClick reads back to find the delay.
            valueViews[i].setTag(Integer.valueOf(i));
            valueViews[i].setHasImageBackground(false);
            valueViews[i].setOnClickListener(this);
            // The values do not repeat, so at most one index can match.
            if(delayTimes[i] == delayTime) {
                selectedIdx =i ;
            }
        }

        // Saving here replaces an unlisted saved delay with the fallback. For example, a saved 10
        // becomes 150.
        Device.CommonSettings.setStartDelay(getActivity(), delayTimes[selectedIdx]);
        valueViews[selectedIdx].setHasImageBackground(true);

        return mainView;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fStartDelay_Next:
                replaceByFragment(RespawnDelayFragment.getInstance());
                break;
            // Only the value circles and Next use this listener, so any other id is a value
            // circle.
            default:
                valueViews[selectedIdx].setHasImageBackground(false);
                selectedIdx = (Integer)v.getTag();
                valueViews[selectedIdx].setHasImageBackground(true);
                Device.CommonSettings.setStartDelay(getActivity(), delayTimes[selectedIdx]);
                break;
        }
    }
}
