/*
 * Shows the firmware update screen, with the host activity's font applied, and moves on when Next
 * is pressed. getInstance builds the fragment through CustomFragment's helper with the Firmware
 * process type. The constructor sets the string resource used as the fragment's name. onClick
 * replaces this fragment with a FoundDevicesFragment made for the Firmware process.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;

/**
 * Tells what the firmware update needs; Next goes on to device discovery in Firmware mode.
 */
public class UpdateFirmwareFragment extends CustomFragment implements View.OnClickListener
{
    public static UpdateFirmwareFragment getInstance()
    {
        return getInstance(UpdateFirmwareFragment.class, FragmentProcessType.Firmware);
    }

    public UpdateFirmwareFragment()
    {
        setFragmentNameID(R.string.fMenuService_FirmwareUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cast on the next line needs a MainMenuActivity host; under any other activity it
        // throws a ClassCastException.
        View mainView = inflater.inflate(R.layout.fragment_update_firmware, container, false);
        ((MainMenuActivity) getActivity()).applyFont(mainView);

        // The fragment itself is the listener, so the press lands in onClick below.
        mainView.findViewById(R.id.fUpdateFirmware_Next).setOnClickListener(this);

        return mainView;
    }

    @Override
    public void onClick(View view)
    {
        // Only the Next id is handled; any other id falls through and does nothing.
        switch (view.getId())
        {
            case R.id.fUpdateFirmware_Next:
                // The Firmware type is passed on, so the next screen works in the same mode as
                // this one.
                replaceByFragment(FoundDevicesFragment.getInstance(FragmentProcessType.Firmware, -1L));
                break;
        }
    }
}
