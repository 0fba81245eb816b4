/*
 * Lets the user pick one of three IR power levels, shown as round image views, and stores the pick
 * through Device.CommonSettings. onCreateView links each view to an index into irPowers through
 * its tag. It highlights the stored value and writes it back at once. onClick moves the highlight
 * and saves each new pick, or opens RoundTimeFragment when Next is pressed.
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

public class PlaceFragment extends CustomFragment implements View.OnClickListener {
    /**
     * Entry i pairs with valueViews[i] and tag i, so the order must follow the three findViewById
     * calls below.
     */
    private static final short irPowers[] = {30, 50, 100};
    /**
     * Starting value 0 is the fallback when the stored power matches no entry.
     */
    private int selectedIdx = 0;
    private CircularImageView valueViews[] = new CircularImageView[irPowers.length];

    public static PlaceFragment getInstance() {
        return CustomFragment.getInstance(PlaceFragment.class, FragmentProcessType.GameSettings);
    }

    public PlaceFragment() {
        setFragmentNameID(R.string.fPlace_Name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_place, container, false);
        MainMenuActivity mainMenu = (MainMenuActivity) getActivity();
        mainMenu.applyFont(mainView);
        mainMenu.applyFontBold(mainView.findViewById(R.id.fPlace_Title));
        mainView.findViewById(R.id.fPlace_Next).setOnClickListener(this);

        valueViews[0] = (CircularImageView) mainView.findViewById(R.id.fPlace_Home);
        valueViews[1] = (CircularImageView) mainView.findViewById(R.id.fPlace_HomeAndOpenSpace);
        valueViews[2] = (CircularImageView) mainView.findViewById(R.id.fPlace_OpenSpace);

        short dbPower = Device.CommonSettings.getPowerIR(getActivity());
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i].setTag(i);
            valueViews[i].setHasImageBackground(false);
            valueViews[i].setOnClickListener(this);
            // Only an exact match counts: a stored 50 gives selectedIdx 1, while a stored 70
            // matches nothing and leaves selectedIdx unchanged.
            if (PlaceFragment.irPowers[i] == dbPower)
                selectedIdx = i;
        }
        // Written back even when nothing changed, so on first display an unmatched stored value
        // such as 70 is replaced by 30.
        Device.CommonSettings.setPowerIR(getActivity(), PlaceFragment.irPowers[selectedIdx]);
        valueViews[selectedIdx].setHasImageBackground(true);
        return mainView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fPlace_Next:
                replaceByFragment(RoundTimeFragment.getInstance());
                break;
            // Every other click comes from a value view, whose Integer tag from onCreateView is
            // the new index.
            default:
                valueViews[selectedIdx].setHasImageBackground(false);
                selectedIdx = (Integer) v.getTag();
                valueViews[selectedIdx].setHasImageBackground(true);
                Device.CommonSettings.setPowerIR(getActivity(), PlaceFragment.irPowers[selectedIdx]);
                break;
        }
    }
}
