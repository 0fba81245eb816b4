/*
 * Shows the list of games as rows of numbered tiles, with several tiles per row and each tile
 * giving the game's name and formatted date. getCount counts rows, while getView, getItem and
 * onClick use flat game indices stored in each tile's tag. Tapping a tile resolves the game's
 * database id through getItemId and replaces the fragment with that game's player statistics. Each
 * tile is also registered for the fragment's context menu.
 */
package ru.quatanex.tagerwarrior.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.Statistics.PlayersOfGameFragment;

public class GamesAdapter extends BaseAdapter
        implements View.OnClickListener
{
    CustomFragment fragment;
    List<Game> _games;
    LayoutInflater _lInflater;
    /**
     * Replaced in the constructor by the devicesPerLine resource, the same width the device grid
     * uses.
     */
    int gamesInRow = 3;

    /**
     * Five tile slots in row_game, and only the first gamesInRow are shown.
     */
    int[] layoutsIds = {R.id.rGame_1st, R.id.rGame_2nd, R.id.rGame_3rd, R.id.rGame_4th, R.id.rGame_5th};
    /**
     * Two-digit hours 00 to 23 and minutes, so five past midnight prints as "00:05".
     */
    DateFormat dFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    public GamesAdapter(CustomFragment fragment, List<Game> games)
    {
        super();
        this.fragment = fragment;
        _games = games;

        gamesInRow = fragment.getResources().getInteger(R.integer.devicesPerLine);
        _lInflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public int getCount()
    {
        // Rows are rounded up, so 5 games at 3 per row make 2 rows.
        return (int)Math.ceil(1.0*_games.size()/gamesInRow);
    }

    @Override
    public Game getItem(int position)
    {
        return _games.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns the game's stored id rather than the position, and onClick relies on this to
        // pass a database id on.
        return getItem(position).getId();
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Fonts are set once per inflated row and kept when the row is recycled.
        if (convertView == null)
        {
            convertView = _lInflater.inflate(R.layout.row_game, parent, false);
            MainMenuActivity activity = (MainMenuActivity)fragment.getActivity();
            activity.applyFont(convertView);
            for (int idx=0; idx<layoutsIds.length; idx++)
            {
                View view = convertView.findViewById(layoutsIds[idx]);
                activity.applyFontBold(view.findViewById(R.id.game_name));
            }
        }

        // Flat index of the row's first game, so row 1 at 3 per row starts at 3.
        int idxStart = position*gamesInRow;
        for (int idx=0; idx<layoutsIds.length; idx++)
        {
            if (idx < gamesInRow && idxStart + idx < _games.size())
            {
                Game game = getItem(idxStart + idx);
                View view = convertView.findViewById(layoutsIds[idx]);
                view.setVisibility(View.VISIBLE);
                // The tag holds the flat index, and the number badge shows it plus one: the first
                // game reads 1, and slot 0 of row 1 at 3 per row reads 4.
                view.setTag(idxStart+idx);
                view.setOnClickListener(this);
                // Lets a long press on each tile open the hosting fragment's context menu.
                fragment.registerForContextMenu(view);
                ((CircularImageView) view.findViewById(R.id.game_number)).setText(String.valueOf(idxStart+idx+1));
                ((TextView) view.findViewById(R.id.game_name)).setText(game.getName());
                ((TextView) view.findViewById(R.id.game_date)).setText(dFormat.format(game.getDate()));
            }
            else
                convertView.findViewById(layoutsIds[idx]).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View view)
    {
        int idx = (int)view.getTag();
        // Converts the tapped tile's flat index to the game's id, which PlayersOfGameFragment
        // receives.
        long id = getItemId(idx);
        fragment.replaceByFragment(PlayersOfGameFragment.getInstance(id));
    }
}
