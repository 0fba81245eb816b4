/*
 * Lists the players of one game and opens a player's statistics screen when a row is tapped.
 * getInstance puts the game id into the arguments, onCreate reads it back, and getGame loads the
 * game on first use and caches it. The view replaces the action bar title with the game's name,
 * and back navigation is aimed at the games list.
 */
package ru.quatanex.tagerwarrior.fragments.Statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.adapters.PlayersAdapter;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;

public class PlayersOfGameFragment extends CustomFragment {

    protected static final String PARAM_GAME_ID = "gameId";
    /**
     * Null until onCreate reads it from the arguments.
     */
    public Long gameId;

    private Game _game = null;

    public static PlayersOfGameFragment getInstance(Long gameId){
        Bundle map = new Bundle();
        map.putLong(PARAM_GAME_ID, gameId);
        return getInstance(PlayersOfGameFragment.class, FragmentProcessType.Statistics, map);
    }

    /**
     * Queries by gameId on the first call and reuses the cached game afterwards. It needs onCreate
     * to have run and an attached MainMenuActivity.
     */
    public Game getGame(){
        if(_game == null){
            MainMenuActivity activity = (MainMenuActivity)getActivity();
            DB db = activity.getHelper();
            _game = db.getGameDaoEx().queryForId(gameId);
        }
        return _game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Getting parameters for this fragment
        if (getArguments() != null) {
            gameId = getArguments().getLong(PARAM_GAME_ID);
        }
    }

    @Override
    public String getBackName() {
        // Names the games list class as the target of back navigation.
        return GamesFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_players_of_game, container, false);

        // Writes into the action bar's custom view, so the activity's action bar must have a
        // custom view containing this text view.
        TextView tvFraggmentName = ( (TextView)getActivity().getActionBar()
                .getCustomView().findViewById(R.id.actionBar_tvFragmentName) );
        tvFraggmentName.setText(getGame().getName());

        // The game's players are copied into a new list for the adapter.
        PlayersAdapter adapter = new PlayersAdapter(this, new ArrayList<Player>(getGame().getPlayers()));
        ListView lv = (ListView)mainView.findViewById(R.id.fPlayersOfGame_List);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list's row id is passed as the player id, so PlayersAdapter's item ids must
                // be player database ids.
                replaceByFragment(PlayerFragment.getInstance(id));
            }
        });

        return mainView;
    }
}
