/*
 * Discovery runs through MainMenuActivity: updateDeviceList empties the list and counters, then
 * starts discovery, and its listener filters each found device by device class for the current
 * mode before adding it to the deviceList the adapter displays. onStart starts discovery only when
 * nothing is listed, and onPause and the Next button cancel it. Next saves every listed device
 * through the DAO, then either runs this fragment as a ProgressDialog job, execute followed by
 * afterExecute, or replaces it with getNextFragment. data comes in through the arguments and is
 * passed unchanged to ProcessFragment.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.quatanex.commonlib.Components.PullToRefreshListView;
import ru.quatanex.commonlib.system.Action;
import ru.quatanex.commonlib.system.Func;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.adapters.DevicesAdapter;
import ru.quatanex.tagerwarrior.dialogs.ProgressDialog;
import ru.quatanex.tagerwarrior.fragments.Statistics.GamesFragment;

/**
 * Lists discovered devices, saves them, and moves on to ProcessFragment. In SystemSettings mode it
 * first serves as a ProgressDialog job that reads system settings from the selected devices, and
 * moves on to SystemSettingsFragment.
 */
public class FoundDevicesFragment extends CustomFragment implements View.OnClickListener, ProgressDialog.DoBackgroundWork {
    /**
     * The adapter holds this list by reference; the code here changes it in place with clear and
     * add, each followed by notifyDataSetChanged, rather than assigning a new list.
     */
    public ArrayList<Device> deviceList = new ArrayList<Device>();
    DevicesAdapter adapter;
    PullToRefreshListView lwDevices;
    protected static final String PARAM_DATA = "data";
    /**
     * Read from the arguments in onCreate; getLong gives 0 when the key is absent.
     */
    public long data;

    TextView tvFoundCount;
    TextView tvFoundHeadsCount;
    TextView tvFoundTagersCount;
    View vFirmwarePanel;

    /**
     * Stores data under PARAM_DATA alongside the mode.
     */
    public static FoundDevicesFragment getInstance(FragmentProcessType fragmentProcessType, long data) {
        Bundle map = new Bundle();
        map.putLong(PARAM_DATA, data);
        return CustomFragment.getInstance(FoundDevicesFragment.class, fragmentProcessType, map);
    }

    public FoundDevicesFragment() {
        // Sets the name before any activity exists; the placement notification arrives in
        // onResume.
        setFragmentNameID(R.string.fFindedDevices_Name);
    }

    protected void updateFirmwarePanel() {
        // Each string is a format pattern taking one count. Needs the TextViews, so it is first
        // called in onCreateView and then after every count change.
        tvFoundCount.setText(String.format(getString(R.string.fFoundDevices_Found), foundCount));
        tvFoundHeadsCount.setText(String.format(getString(R.string.fFoundDevices_Found_Heads), foundHeadsCount));
        tvFoundTagersCount.setText(String.format(getString(R.string.fFoundDevices_Found_Tagers), foundTagersCount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getLong(PARAM_DATA);
        }
        // Created once in onCreate, so found devices survive view recreation and onStart can reuse
        // them instead of searching again.
        adapter = new DevicesAdapter(this, deviceList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_found_devices, container, false);
        ((MainMenuActivity) getActivity()).applyFont(mainView);

        vFirmwarePanel = mainView.findViewById(R.id.fFindedDevices_Firmware_Panel);
        // INVISIBLE rather than GONE keeps the panel's space in the layout in the other modes.
        vFirmwarePanel.setVisibility(isFirmware() ? View.VISIBLE : View.INVISIBLE);
        tvFoundCount = (TextView)mainView.findViewById(R.id.fFindedDevices_Firmware_Found);
        tvFoundHeadsCount = (TextView)mainView.findViewById(R.id.fFindedDevices_Firmware_Found_Heads);
        tvFoundTagersCount = (TextView)mainView.findViewById(R.id.fFindedDevices_Firmware_Found_Tagers);
        updateFirmwarePanel();

        lwDevices = (PullToRefreshListView)mainView.findViewById(R.id.fFindedDevices_List);
        lwDevices.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts discovery from an empty list.
                updateDeviceList();
            }
        });
        lwDevices.setAdapter(adapter);

        // SystemSettings and GameSettings keep the default label.
        int bNextTitle = R.string.finded_devicec_config;
        if (isStatistics())
            bNextTitle = R.string.finded_devicec_load_statistics;
        else if (isFirmware())
            bNextTitle = R.string.finded_devicec_update_firmware;
        Button bNext = (Button)mainView.findViewById(R.id.fFindedDevices_Next);
        bNext.setOnClickListener(this);
        bNext.setText(bNextTitle);
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Discovery restarts only when nothing has been found; returning with devices already
        // listed just redraws them.
        if (adapter.getCount() == 0)
            updateDeviceList();
        else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Discovery is cancelled whenever the fragment pauses, including when it leaves the
        // screen.
        super.onPause();
        ((MainMenuActivity) getActivity()).cancelDiscovery();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fFindedDevices_Next:
                ((MainMenuActivity) getActivity()).cancelDiscovery();
                // Every listed device is saved, checked or not, before anything else runs; execute
                // loads the selected devices back through the helper, so the stored check state
                // must be current.
                for (Device device : deviceList) {
                    ((MainMenuActivity) getActivity()).getHelper().getDeviceDaoEx().createOrUpdate(device);
                }
                // SystemSettings first reads settings from the devices under a progress dialog;
                // afterExecute does the replacement when that job ends.
                if (isSystemSettings())
                    ProgressDialog.show(getActivity(), this);
                else
                    replaceByFragment(getNextFragment());
                break;
        }
    }

    /**
     * SystemSettings leads to SystemSettingsFragment, every other process type to ProcessFragment
     * with the same data.
     */
    protected CustomFragment getNextFragment() {
        CustomFragment fragment = null;
        switch (fragmentProcessType) {
            case SystemSettings:
                fragment = SystemSettingsFragment.getInstance();
                break;
            case GameSettings:
                fragment = ProcessFragment.getInstance(fragmentProcessType, data);
                break;
            case Statistics:
                fragment = ProcessFragment.getInstance(fragmentProcessType, data);
                break;
            case Firmware:
                fragment = ProcessFragment.getInstance(fragmentProcessType, data);
                break;
        }
        return fragment;
    }

    @Override
    public void execute(final Action<Double> updateProgress) {
        List<Device> devices = Device.LoadSelected(((MainMenuActivity) getActivity()).getHelper());
        // Share of total progress per device. With 4 devices step is 0.25, so a device reporting
        // 0.5 sends 0.125. With no selected devices the division gives Infinity, but the loop then
        // never runs.
        final double step = 1/(double)devices.size();
        for (final Device device : devices) {
            try {
                device.ReadSystemSettings(new Action<Double>() {
                    @Override
                    public void doAction(Double object) {
                        updateProgress.doAction(step * object);
                    }
                }, new Func<Boolean>() {
                    @Override
                    public Boolean doFunc() {
                        return false;
                    }
                });
            } catch (Exception e) {
                // A device whose settings could not be read is left out, so its unread settings
                // are neither shown nor written back.
                device.setIsChecked(false);
            }
        }
        // This pass runs after every read, so devices that failed above are saved with their check
        // cleared.
        for (Device device : devices) {
            // A device with no stored login keeps the one it reported, so the next screen lists it.
            if (device.getLogin() == null)
                device.setLogin(device.getDeviceInfo().getLogin());
            ((MainMenuActivity) getActivity()).getHelper().getDeviceDaoEx().createOrUpdate(device);
        }
    }

    @Override
    public void afterExecute() {
        // replaceByFragment itself waits until this fragment is started before committing.
        replaceByFragment(getNextFragment());
    }

    @Override
    public String getBackName() {
        // Statistics goes back to GamesFragment, every other mode to MenuFragment.
        return isStatistics() ? GamesFragment.class.getName() : MenuFragment.class.getName();
    }


    /**
     * Empties the list and counters before starting so results from a previous search do not mix
     * with the new one.
     */
    protected void updateDeviceList() {
        deviceList.clear();
        adapter.notifyDataSetChanged();
        foundCount = 0;
        foundHeadsCount = 0;
        foundTagersCount = 0;
        updateFirmwarePanel();

        ((MainMenuActivity) getActivity()).startDiscovery(new MainMenuActivity.DiscoveryListener() {
            @Override
            public void onActionFound(Device device) {
                // SystemSettings, GameSettings and Statistics accept only class 1; Firmware
                // accepts classes 1 and 3. Devices of any other class are dropped.
                switch (fragmentProcessType) {
                    case SystemSettings:
                    case GameSettings:
                    case Statistics:
                        if (device.getDeviceInfo().getDeviceClass() == 1) {
                            deviceList.add(device);
                            // Found devices start checked, so Next processes all of them unless
                            // the user unchecks some.
                            device.setIsChecked(true);
                            if (fragmentProcessType == FragmentProcessType.GameSettings) {
                                // In GameSettings a device whose role is not among the current
                                // scenario's roles is reset to its first role; example: roles A
                                // and B with device role C gives A. The scenario must have at
                                // least one role.
                                Player.Scenario selectedScenario = Device.CommonSettings.getScript(getActivity());
                                boolean selected = false;
                                for (Player.Role role : selectedScenario.getRoles()) {
                                    selected = role == device.getRole();
                                    if (selected)
                                        break;
                                }
                                if (!selected)
                                    device.setRole(selectedScenario.getRoles()[0]);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case Firmware:
                        byte deviceClass = device.getDeviceInfo().getDeviceClass();
                        if (deviceClass == 1 || deviceClass == 3) {
                            deviceList.add(device);
                            device.setIsChecked(true);
                            adapter.notifyDataSetChanged();
                            foundCount++;
                            // Class 1 counts as heads; the only other accepted class, 3, counts as
                            // tagers.
                            if (device.getDeviceInfo().getDeviceClass() == 1)
                                foundHeadsCount++;
                            else
                                foundTagersCount++;
                            updateFirmwarePanel();
                        }
                        break;
                }
            }

            @Override
            public void onActionDiscoveryStarted() {
                // The list's refresh indicator follows the start and end of discovery.
                lwDevices.StartRefresh();
            }

            @Override
            public void onActionDiscoveryFinished() {
                lwDevices.onRefreshComplete();
            }
        });
    }

    /**
     * Counters for the firmware panel, reset by updateDeviceList and incremented only in Firmware
     * mode.
     */
    private int foundCount, foundHeadsCount, foundTagersCount;
}
