/*
 * Service submenu reached from the main menu, created with the SystemSettings process type. Its
 * settings button opens the found-devices screen in SystemSettings mode with -1 as data, and its
 * firmware button opens UpdateFirmwareFragment.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quatanex.tagerwarrior.R;

public class MenuServiceFragment extends CustomFragment implements View.OnClickListener
{
    public static MenuServiceFragment getInstance()
    {
        // Builds the fragment through the shared factory with SystemSettings as its process type.
        return getInstance(MenuServiceFragment.class, FragmentProcessType.SystemSettings);
    }

    public MenuServiceFragment()
    {
        setFragmentNameID(R.string.fMainMenu_Service);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.fragment_menu_service, container, false);

        mainView.findViewById(R.id.fMenuService_Settings).setOnClickListener(this);
        mainView.findViewById(R.id.fMenuService_FirmwareUpdate).setOnClickListener(this);

        return mainView;
    }

    @Override
    public void onClick(View view)
    {
        // Ids other than the two buttons are ignored.
        switch (view.getId())
        {
            case R.id.fMenuService_Settings:
                replaceByFragment(FoundDevicesFragment.getInstance(FragmentProcessType.SystemSettings, -1l));
                break;
            case R.id.fMenuService_FirmwareUpdate:
                replaceByFragment(UpdateFirmwareFragment.getInstance());
                break;
        }
    }
}
