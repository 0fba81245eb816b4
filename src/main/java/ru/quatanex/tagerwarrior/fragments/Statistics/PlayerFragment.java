/*
 * Shows one player's statistics: name, role, rating, accuracy, shot and hit counts, team colour,
 * and the medals the player holds. getInstance puts the player id into the arguments, and onCreate
 * reads it back. getPlayer then loads the player from the database on first use and caches it, so
 * onCreateView depends on onCreate having run first. Each medal is shown only when that medal's
 * holder in the player's game has this player's id.
 */
package ru.quatanex.tagerwarrior.fragments.Statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.Data.PlayerStatistics;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;

public class PlayerFragment extends CustomFragment {

    /**
     * Key of the player id in the arguments bundle.
     */
    protected static final String PARAM_PLAYER_ID = "playerId";
    /**
     * Null until onCreate reads it from the arguments.
     */
    public Long playerId;

    /**
     * Cached player, loaded on the first getPlayer call.
     */
    private Player _player = null;

    public static PlayerFragment getInstance(Long playerId){
        Bundle map = new Bundle();
        map.putLong(PARAM_PLAYER_ID, playerId);
        return getInstance(PlayerFragment.class, FragmentProcessType.Statistics, map);
    }

    public PlayerFragment(){
        super();
        setFragmentNameID(R.string.fPlayer_Name);
    }

    /**
     * The first call queries by playerId and later calls reuse the cached player. It needs
     * playerId set and an attached MainMenuActivity.
     */
    public Player getPlayer(){
        if(_player == null){
            MainMenuActivity activity = (MainMenuActivity)getActivity();
            DB db = activity.getHelper();
            _player = db.getPlayerDaoEx().queryForId(playerId);
        }
        return _player;
    }

    /**
     * Returns the stored Double for one PlayerStatistics parameter code of the player.
     */
    public Double getStatParamValue(int statType){
        return getPlayer().getPlayerStatistics(statType).getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Getting parameters for this fragment
        if (getArguments() != null) {
            playerId = getArguments().getLong(PARAM_PLAYER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Statistic parameter codes
        int raiting = getStatParamValue(PlayerStatistics.STAT_PARAM_RATING).intValue();
        int shots = getStatParamValue(PlayerStatistics.STAT_PARAM_SHOT).intValue();
        int successShots = getStatParamValue(PlayerStatistics.STAT_PARAM_SUCCESS_SHOTS).intValue();
        int wounds = getStatParamValue(PlayerStatistics.STAT_PARAM_WOUND).intValue();
        int deads = getStatParamValue(PlayerStatistics.STAT_PARAM_DEAD).intValue();
        // Accuracy is multiplied by 100 and rounded, so 0.456 becomes 45.6 and then 46.
        long accuracy = Math.round(getStatParamValue(PlayerStatistics.STAT_PARAM_ACCURACY).doubleValue() * 100);

        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_player, container, false);

        MainMenuActivity activity = (MainMenuActivity)getActivity();
        activity.applyFont(mainView);
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Name));
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Rating));
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Accuracy));
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Shots));
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Hits));
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Hitted));
        activity.applyFontBold(mainView.findViewById(R.id.fPlayer_Killed));

        ((TextView)mainView.findViewById(R.id.fPlayer_Name)).setText(getPlayer().getPlayerName());
        ((TextView)mainView.findViewById(R.id.fPlayer_RoleName)).setText(getString(getPlayer().getRole().getTitleId()));
        ((TextView)mainView.findViewById(R.id.fPlayer_Rating)).setText(String.valueOf(raiting));
        ((TextView)mainView.findViewById(R.id.fPlayer_Accuracy)).setText(String.valueOf(accuracy));
        ((TextView)mainView.findViewById(R.id.fPlayer_Shots)).setText(String.valueOf(shots));
        ((TextView)mainView.findViewById(R.id.fPlayer_Hits)).setText(String.valueOf(successShots));
        ((TextView)mainView.findViewById(R.id.fPlayer_Hitted)).setText(String.valueOf(wounds));
        ((TextView)mainView.findViewById(R.id.fPlayer_Killed)).setText(String.valueOf(deads));

        CircularImageView teamColor = (CircularImageView)mainView.findViewById(R.id.fPlayer_TeamColor);
        // Only the four listed colours set an image. Any other colour leaves the circle as the
        // layout defines it.
        switch (getPlayer().getTeamColor()){
            case Red: {
                teamColor.setImageResource(R.drawable.team_color_red);
                break;
            }
            case Blue: {
                teamColor.setImageResource(R.drawable.team_color_blue);
                break;
            }
            case Yellow: {
                teamColor.setImageResource(R.drawable.team_color_yellow);
                break;
            }
            case Green: {
                teamColor.setImageResource(R.drawable.team_color_green);
                break;
            }
        }

        ((CircularImageView)mainView.findViewById(R.id.fPlayer_Role))
                .setImageResource(getPlayer().getRole().getImageId());

        Game game = getPlayer().getGame();

        // This local long shadows the playerId field, and equals receives it boxed.
        long playerId = getPlayer().getId();

        // GONE rather than INVISIBLE, so a hidden medal takes no space in the layout.
        mainView.findViewById(R.id.fPlayer_Medal_Destroyer)
                .setVisibility(game.getMedalDestroyer().getId().equals(playerId) ? View.VISIBLE : View.GONE);

        mainView.findViewById(R.id.fPlayer_Medal_Invulnerable)
                .setVisibility(game.getMedalInvulnerable().getId().equals(playerId) ? View.VISIBLE : View.GONE);

        mainView.findViewById(R.id.fPlayer_Medal_Kamikaze)
                .setVisibility(game.getMedalKamikaze().getId().equals(playerId) ? View.VISIBLE : View.GONE);

        mainView.findViewById(R.id.fPlayer_Medal_Rambo)
                .setVisibility(game.getMedalRambo().getId().equals(playerId) ? View.VISIBLE : View.GONE);

        mainView.findViewById(R.id.fPlayer_Medal_Sniper)
                .setVisibility(game.getMedalSniper().getId().equals(playerId) ? View.VISIBLE : View.GONE);

        mainView.findViewById(R.id.fPlayer_Medal_Warrior)
                .setVisibility(game.getMedalWarrior().getId().equals(playerId) ? View.VISIBLE : View.GONE);

        return mainView;
    }
}
