/*
 * Lays a flat list of devices out as list rows of several tiles each, with up to devicesPerLine
 * tiles in one row. getCount counts rows, while getView, getItem and both click handlers use flat
 * device indices, which each tile carries in its tag. A tap marks a device checked, saves it
 * through the activity's database helper and opens a settings dialog chosen by the fragment's
 * process type. A long press toggles the checked flag and saves it. Checked devices draw at full
 * opacity and unchecked ones faded, and every change triggers a redraw.
 */
package ru.quatanex.tagerwarrior.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.NewGame.PlayerParamsFragment;
import ru.quatanex.tagerwarrior.fragments.TagerSettingsFragment;

public class DevicesAdapter extends BaseAdapter
        implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Host fragment that supplies resources, the MainMenuActivity used for fonts and the database,
     * the process type and dialog navigation.
     */
    CustomFragment fragment;
    /**
     * Held by reference, and its order decides which row and slot each device occupies.
     */
    ArrayList<Device> _devicesList;
    LayoutInflater _lInflater;
    /**
     * Overwritten in the constructor from the devicesPerLine integer resource.
     */
    int devicesInRow = 3;

    /**
     * Five tile slots in the row_device layout, and slots at or beyond devicesInRow stay hidden.
     */
    int[] layoutsIds = {R.id.rDevices_1st, R.id.rDevices_2nd, R.id.rDevices_3rd, R.id.rDevices_4th, R.id.rDevices_5th};


    public DevicesAdapter(CustomFragment fragment, ArrayList<Device> devicesList)
    {
        super();
        this.fragment = fragment;
        devicesInRow = fragment.getResources().getInteger(R.integer.devicesPerLine);
        _devicesList = devicesList;
        _lInflater = LayoutInflater.from(fragment.getActivity());
    }


    // Each list row shows up to devicesInRow devices
    @Override
    public int getCount()
    {
        // Rounds up so a partial last row still counts: 7 devices at 3 per row gives ceil(2.33) =
        // 3 rows, and an empty list gives 0.
        return (int)Math.ceil(1.0*_devicesList.size()/devicesInRow);
    }

    @Override
    public Device getItem(int position)
    {
        // Takes a flat device index, not a row position; callers in this class pass the row start
        // plus the slot.
        return _devicesList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Fonts are applied only when a row is first inflated, and recycled rows already carry
        // them.
        if (convertView == null)
        {
            convertView = _lInflater.inflate(R.layout.row_device, parent, false);
            MainMenuActivity activity = (MainMenuActivity)fragment.getActivity();
            activity.applyFont(convertView);
            for (int idx=0; idx<layoutsIds.length; idx++)
            {
                View view = convertView.findViewById(layoutsIds[idx]);
                activity.applyFontBold(view.findViewById(R.id.device_name));
            }
        }

        // In Firmware mode the whole row is hidden.
        if (fragment.getFragmentProcessType() == CustomFragment.FragmentProcessType.Firmware)
            convertView.setVisibility(View.GONE);

        // Index of this row's first device: row 2 at 3 per row starts at 6, so with 7 devices slot
        // 0 shows device 6 and slots 1 to 4 are hidden.
        int idxStart = position*devicesInRow;
        for (int idx=0; idx<layoutsIds.length; idx++)
        {
            if (idx<devicesInRow && idxStart+idx<_devicesList.size())
            {
                Device device = getItem(idxStart + idx);
                View view = convertView.findViewById(layoutsIds[idx]);
                view.setVisibility(View.VISIBLE);
                // The tag carries the flat index that onClick and onLongClick read back with an
                // int cast.
                view.setTag(idxStart+idx);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                view.setAlpha(device.getIsChecked()? 1.0f:0.2f);
                ImageView teamColor = (ImageView) view.findViewById(R.id.device_color);
                // Maps the four team colours to their badge drawables.
                switch (device.getTeamColor())
                {
                    case Red:   teamColor.setImageResource(R.drawable.team_color_red); break;
                    case Blue:  teamColor.setImageResource(R.drawable.team_color_blue); break;
                    case Yellow:teamColor.setImageResource(R.drawable.team_color_yellow); break;
                    case Green: teamColor.setImageResource(R.drawable.team_color_green); break;
                }
                ((TextView) view.findViewById(R.id.device_name)).setText(device.getDeviceInfo().getUserName());
                ((CircularImageView) view.findViewById(R.id.device_role)).setImageResource(device.getRole().getImageId());
                ((TextView) view.findViewById(R.id.device_role_name)).setText(device.getRole().getTitleId());
            }
            else
                convertView.findViewById(layoutsIds[idx]).setVisibility(View.GONE);
        }

        return convertView;
    }


    @Override
    public void onClick(View view)
    {
        // Unboxes the tag set in getView to find the device in the flat list.
        Device device = getItem((int)view.getTag());
        // Sets rather than toggles, so tapping a device that is already checked keeps it checked.
        device.setIsChecked(true);
        DB db = ((MainMenuActivity)fragment.getActivity()).getHelper();
        // Saves the changed flag through the activity's database helper before redrawing.
        db.getDeviceDaoEx().createOrUpdate(device);
        // Redraws so a device that was faded shows solid.
        notifyDataSetChanged();

        // Process types other than GameSettings and SystemSettings, such as Firmware, open no
        // dialog.
        switch (fragment.getFragmentProcessType()) {
            case GameSettings:
                fragment.replaceByFragmentAsDialog(PlayerParamsFragment.getInstance(device));
                break;
            case SystemSettings:
                fragment.replaceByFragmentAsDialog(TagerSettingsFragment.getInstance(device));
                break;
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        Device device = getItem((int)view.getTag());
        // Flips the flag, so a long press can fade a device out again, which a plain tap cannot
        // do.
        device.setIsChecked(!device.getIsChecked());
        DB db = ((MainMenuActivity)fragment.getActivity()).getHelper();
        db.getDeviceDaoEx().createOrUpdate(device);
        notifyDataSetChanged();
        // Returning true consumes the long press, so onClick is not also fired.
        return true;
    }
}
