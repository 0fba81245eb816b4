/*
 * System settings step before settings are written to the devices, built like the player settings
 * screen. Selected devices are loaded in onCreate and edited through SystemSettingsAdapter. On
 * Next each one is saved, and a ProcessFragment of the same process type takes over, which is
 * SystemSettings when created through getInstance. The title reuses the player settings string.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.adapters.SystemSettingsAdapter;

public class SystemSettingsFragment extends CustomFragment implements View.OnClickListener
{
    public static SystemSettingsFragment getInstance()
    {
        return getInstance(SystemSettingsFragment.class, FragmentProcessType.SystemSettings);
    }

    public SystemSettingsFragment()
    {
        setFragmentNameID(R.string.fPlayerSettings_Name);
    }

    /**
     * Built on selectedDeviceList, so the Device objects it shows are the ones saved on Next.
     */
    SystemSettingsAdapter adapter;

    protected List<Device> selectedDeviceList;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Loaded once per creation, so a view built again reuses this list and keeps the adapter's
        // edits.
        selectedDeviceList = Device.LoadSelected(((MainMenuActivity) getActivity()).getHelper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.fragment_system_settings, container, false);

        ListView lv = (ListView) mainView.findViewById(R.id.fSystemSettings_List);

        adapter = new SystemSettingsAdapter(this, selectedDeviceList);

        lv.setAdapter(adapter);

        mainView.findViewById(R.id.fSystemSettings_Next).setOnClickListener(this);

        return mainView;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fSystemSettings_Next:
                // The ProcessFragment worker reloads the selected devices from the database, so
                // edits must be saved before switching.
                for (Device device : selectedDeviceList)
                    ((MainMenuActivity) getActivity()).getHelper().getDeviceDaoEx()
                            .createOrUpdate(device);
                // -1 fills the data argument; ProcessFragment reads data only in its Statistics
                // paths.
                replaceByFragment(ProcessFragment.getInstance(fragmentProcessType, -1l));
                break;
        }
    }
}
