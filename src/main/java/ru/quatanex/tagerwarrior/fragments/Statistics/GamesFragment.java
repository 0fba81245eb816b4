/*
 * Lists the saved games from the database. The add button opens the new-game form, and a row's
 * context menu can delete its game. The games list is reloaded each time the view is created and
 * is shared with GamesAdapter. onCreateContextMenu stores the pressed row's index, which
 * onContextItemSelected uses when it deletes that game from the database and from the list and
 * then refreshes the adapter.
 */
package ru.quatanex.tagerwarrior.fragments.Statistics;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.adapters.GamesAdapter;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;

public class GamesFragment extends CustomFragment implements View.OnClickListener{

    /**
     * UpdateGames replaces this list object, so an adapter must be built after the reload to see
     * the current games.
     */
    public List<Game> games = new ArrayList<Game>();
    private BaseAdapter adapter;

    public GamesFragment () {
        super();
        setFragmentNameID(R.string.fGames_Name);
    }

    public static GamesFragment getInstance(){
        return getInstance(GamesFragment.class, FragmentProcessType.Statistics);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        UpdateGames();

        View mainView = inflater.inflate(R.layout.fragment_games, container, false);

        adapter = new GamesAdapter(this, games);
        ListView lv = (ListView)mainView.findViewById(R.id.fGames_List);
        lv.setAdapter(adapter);
        mainView.findViewById(R.id.fGames_Add_Game).setOnClickListener(this);

        return mainView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fGames_Add_Game: {
                replaceByFragment(NewGameFragment.getInstance());
                break;
            }
        }
    }

    /**
     * Loads every game through the activity's database helper, so the fragment must be attached to
     * a MainMenuActivity.
     */
    protected void UpdateGames(){
        MainMenuActivity activity = (MainMenuActivity)getActivity();
        DB db = activity.getHelper();
        games = db.getGameDaoEx().queryForAll();
    }

    /**
     * Index into games of the row whose context menu was opened last. It is set in
     * onCreateContextMenu and read when a delete is chosen.
     */
    private int itemIdx = 0;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.statistics_row, menu);
        // The row view's tag must hold an Integer index into games.
        itemIdx = (Integer)v.getTag();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = false;

        switch (item.getItemId()){
            case R.id.action_delete: {
                MainMenuActivity activity = (MainMenuActivity)getActivity();
                DB db = activity.getHelper();
                // The game is read by index before it is removed from the list, and the adapter is
                // told only after both the database and the list have changed.
                db.getGameDaoEx().delete(games.get(itemIdx));
                games.remove(itemIdx);
                adapter.notifyDataSetChanged();
                result = true;
                break;
            }
            default:{
                // Menu items other than delete are passed to the superclass.
                result = super.onContextItemSelected(item);
            }
        }

        return result;
    }
}
