/*
 * Edits the role and team color of one device. onCreate reloads the device from the database,
 * using the id that getInstance put in the arguments, and reads the current script's non-hidden
 * roles. onCreateView builds a role Gallery and four color views and marks the device's current
 * values. Choosing a role in the gallery calls setSelectedRole, which either locks the color to
 * the role's own or unlocks it; color clicks count only while it is unlocked. Nothing is written
 * until Next, which saves both values to the device row and pops the back stack.
 */
package ru.quatanex.tagerwarrior.fragments.NewGame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;

public class PlayerParamsFragment extends CustomFragment implements View.OnClickListener {
    private static final String PARAM_DEVICE_ID = "deviceId";
    private Device device;
    /**
     * Roles listed in the gallery, where a gallery position is an index into this array.
     */
    private Player.Role[] roles;
    private Player.Role selectedRole;
    private Player.TeamColor selectedTeamColor;

    /**
     * Indexed by Player.TeamColor ordinal, so red, blue, yellow and green must be the enum's first
     * four constants, in that order.
     */
    private CircularImageView[] teamColorViews = new CircularImageView[4];
    private TextView roleName;
    private Gallery roleGallary;

    /**
     * True when the selected role carries teamColor 255. Any other value is used as the index of
     * the role's fixed color.
     */
    private boolean getIsColorChangeEnabled() {
        return selectedRole.teamColor == 255;
    }

    /**
     * Only the device id goes into the arguments, and onCreate reads the device back from the
     * database.
     */
    public static PlayerParamsFragment getInstance(Device device) {
        Bundle params = new Bundle();
        params.putLong(PARAM_DEVICE_ID, device.getId());
        return CustomFragment.getInstance(PlayerParamsFragment.class, FragmentProcessType.GameSettings, params);
    }

    public PlayerParamsFragment() {
        setFragmentNameID(R.string.fScript_Name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            long deviceId = getArguments().getLong(PARAM_DEVICE_ID);
            DB dbhelper = ((MainMenuActivity) getActivity()).getHelper();
            device = dbhelper.getDeviceDaoEx().queryForId(deviceId);
        }
        // Read on every creation, so the gallery lists the roles of the script current at that
        // moment.
        roles = Device.CommonSettings.getScript(getActivity()).getRolesNotHidden();
        selectedRole = device.getRole();
        selectedTeamColor = device.getTeamColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_player_params, container, false);
        MainMenuActivity mainMenu = (MainMenuActivity) getActivity();
        mainMenu.applyFont(mainView);
        mainMenu.applyFontBold(mainView.findViewById(R.id.fPlayerParams_Name));
        mainView.findViewById(R.id.fPlayerParams_Next).setOnClickListener(this);

        ((TextView) mainView.findViewById(R.id.fPlayerParams_Name)).setText(device.getDeviceInfo().getUserName());
        roleName = (TextView) mainView.findViewById(R.id.fPlayerParams_RoleName);
        roleGallary = (Gallery) mainView.findViewById(R.id.fPlayerParams_Role);
        roleGallary.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return roles.length;
            }

            @Override
            public Player.Role getItem(int i) {
                return roles[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                CircularImageView civ;
                if (view == null) {
                    // Sizes follow the gallery's current width: a 500 px gallery gives 300 px
                    // items and 240 px round images.
                    int galleryItemWidth = (int) (viewGroup.getWidth() * 0.6);
                    int avatarWidth = (int) (galleryItemWidth * 0.8);
                    view = new RelativeLayout(getActivity());
                    Gallery.LayoutParams params = new Gallery.LayoutParams(galleryItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(params);
                    civ = new CircularImageView(getActivity());
                    civ.setHasBorder(true);
                    civ.setBorderColor(Color.WHITE);
                    civ.setBorderWidth(5);
                    RelativeLayout.LayoutParams civParams = new RelativeLayout.LayoutParams(avatarWidth, avatarWidth);
                    civParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((RelativeLayout) view).addView(civ, civParams);
                } else {
                    // Reused views were built by the branch above, so child 0 is the round image.
                    civ = (CircularImageView) ((RelativeLayout) view).getChildAt(0);
                }
                civ.setImageResource(getItem(position).getImageId());
                return view;
            }
        });

        // Without this the listener would fire for each role passed during a fling. Now only the
        // role the fling stops on is applied.
        roleGallary.setCallbackDuringFling(false);
        roleGallary.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSelectedRole((Player.Role) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The gallery position is the role's index among the shown roles.
        roleGallary.setSelection(Arrays.asList(roles).indexOf(selectedRole), true);

        teamColorViews[0] = (CircularImageView) mainView.findViewById(R.id.fPlayerParams_RedTeam);
        teamColorViews[1] = (CircularImageView) mainView.findViewById(R.id.fPlayerParams_BlueTeam);
        teamColorViews[2] = (CircularImageView) mainView.findViewById(R.id.fPlayerParams_YellowTeam);
        teamColorViews[3] = (CircularImageView) mainView.findViewById(R.id.fPlayerParams_GreenTeam);
        for (int i = 0; i < teamColorViews.length; i++) {
            // The tag carries the color itself, so onClick reads the new color straight from the
            // clicked view.
            teamColorViews[i].setTag(Player.TeamColor.values()[i]);
            teamColorViews[i].setHasBorder(false);
            teamColorViews[i].setOnClickListener(this);
        }
        // Draws the first border. setSelectedRole later moves it when a role with a fixed color is
        // selected.
        teamColorViews[selectedTeamColor.ordinal()].setHasBorder(true);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseAdapter) roleGallary.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fPlayerParams_Next: {
                // The only place in this class where the role or color reaches the device. Leaving
                // by any other path keeps the stored values.
                device.setRole(selectedRole);
                device.setTeamColor(selectedTeamColor);
                DB dbhelper = ((MainMenuActivity) getActivity()).getHelper();
                dbhelper.getDeviceDaoEx().createOrUpdate(device);
                getFragmentManager().popBackStack();
                break;
            }
            default:
                // While the role fixes the color, clicks on color views change nothing.
                if (getIsColorChangeEnabled()) {
                    teamColorViews[selectedTeamColor.ordinal()].setHasBorder(false);
                    selectedTeamColor = (Player.TeamColor) v.getTag();
                    teamColorViews[selectedTeamColor.ordinal()].setHasBorder(true);
                }
                break;
        }
    }

    /**
     * Reads roleName and teamColorViews, so onCreateView must have filled them first. For example,
     * a role with teamColor 1 moves the border to teamColorViews[1] and dims the other three to
     * alpha 0.2. A role with 255 restores full alpha on all four and keeps the current color.
     */
    public void setSelectedRole(Player.Role role) {
        selectedRole = role;
        roleName.setText(role.getTitleId());
        if (!getIsColorChangeEnabled()) {
            teamColorViews[selectedTeamColor.ordinal()].setHasBorder(false);
            selectedTeamColor = Player.TeamColor.values()[selectedRole.teamColor];
            teamColorViews[selectedTeamColor.ordinal()].setHasBorder(true);
            for (CircularImageView civ : teamColorViews)
                civ.setAlpha(civ.isHasBorder() ? 1f : 0.2f);
        } else {
            for (CircularImageView civ : teamColorViews)
                civ.setAlpha(1f);
        }
    }
}
