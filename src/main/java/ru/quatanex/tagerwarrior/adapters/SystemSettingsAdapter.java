package ru.quatanex.tagerwarrior.adapters;

import android.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.List;

import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;

/**
 * One row per device with its login in an EditText; what is typed becomes the device's login.
 */
public class SystemSettingsAdapter extends BaseAdapter {

    List<Device> _devices;
    LayoutInflater _lInflater;

    public SystemSettingsAdapter(Fragment fragment, List<Device> devices) {
        _devices = devices;
        _lInflater = LayoutInflater.from(fragment.getActivity());
        // A device with no stored login takes the one read from it, so every device holds a login
        // to write, even one whose row is never drawn.
        for (Device device : _devices) {
            if (device.getLogin() == null)
                device.setLogin(device.getDeviceInfo().getLogin());
        }
    }

    @Override
    public int getCount() {
        return _devices.size();
    }

    @Override
    public Device getItem(int position) {
        return _devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _lInflater.inflate(R.layout.row_system_settings, parent, false);
            final EditText etLogin = (EditText) convertView.findViewById(R.id.rSystemSettings_Login);
            // The row's device is kept in the EditText's tag, so a recycled row writes to the
            // device it shows now.
            etLogin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((Device) etLogin.getTag()).setLogin(s.toString());
                }
            });
        }
        Device device = getItem(position);
        EditText etLogin = (EditText) convertView.findViewById(R.id.rSystemSettings_Login);
        etLogin.setTag(device);
        etLogin.setText(device.getLogin());
        return convertView;
    }
}
