/*
 * Shows the players of a game as rows of tiles, with several per row and each tile giving the
 * player's team colour, name, role icon and title, and earned medals. getCount counts rows, while
 * getView, getItem and onClick address players by flat index, stored in each tile's tag. A medal
 * badge is shown by comparing the id of that medal's holder in the player's game with the player's
 * own id. Tapping a tile replaces the fragment with that player's statistics page.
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
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.Statistics.PlayerFragment;

public class PlayersAdapter extends BaseAdapter implements View.OnClickListener
{
    CustomFragment fragment;
    /**
     * Held by reference, and list order fixes each player's row and slot.
     */
    ArrayList<Player> _playersList;
    LayoutInflater _lInflater;
    /**
     * Replaced in the constructor by the devicesPerLine resource shared with the device and game
     * grids.
     */
    int playersInRow = 3;

    /**
     * Five slots in row_player, and slots from playersInRow onward are hidden.
     */
    int[] layoutsIds = {R.id.rPlayers_1st, R.id.rPlayers_2nd, R.id.rPlayers_3rd, R.id.rPlayers_4th, R.id.rPlayers_5th};


    public PlayersAdapter(CustomFragment fragment, ArrayList<Player> playersList)
    {
        super();
        this.fragment = fragment;
        playersInRow = fragment.getResources().getInteger(R.integer.devicesPerLine);
        _playersList = playersList;
        _lInflater = LayoutInflater.from(fragment.getActivity());
    }


    @Override
    public int getCount()
    {
        // Rounded up, so 4 players at 3 per row make 2 rows, and an empty list gives 0.
        return (int)Math.ceil(1.0*_playersList.size()/playersInRow);
    }

    @Override
    public Player getItem(int position)
    {
        // Expects a flat player index, as computed in getView and read from tags in onClick.
        return _playersList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the id, and the player's stored id is not used here.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = _lInflater.inflate(R.layout.row_player, parent, false);
            MainMenuActivity activity = (MainMenuActivity)fragment.getActivity();
            activity.applyFont(convertView);
            for (int idx=0; idx<layoutsIds.length; idx++)
            {
                View view = convertView.findViewById(layoutsIds[idx]);
                // Player tiles reuse the device tile ids, so the bold font lands on the player's
                // name text.
                activity.applyFontBold(view.findViewById(R.id.device_name));
            }
        }

        // Row 1 at 3 per row starts at player 3, so with 4 players slot 0 of that row shows player
        // 3 and slots 1 to 4 are hidden.
        int idxStart = position*playersInRow;
        for (int idx=0; idx<layoutsIds.length; idx++)
        {
            if (idx<playersInRow && idxStart+idx<_playersList.size())
            {
                Player player = getItem(idxStart + idx);
                View view = convertView.findViewById(layoutsIds[idx]);
                view.setVisibility(View.VISIBLE);
                // Flat index that onClick reads back.
                view.setTag(idxStart+idx);
                view.setOnClickListener(this);
                ImageView teamColor = (ImageView) view.findViewById(R.id.device_color);
                // Only the four team colours set a badge drawable.
                switch (player.getTeamColor())
                {
                    case Red:   teamColor.setImageResource(R.drawable.team_color_red); break;
                    case Blue:  teamColor.setImageResource(R.drawable.team_color_blue); break;
                    case Yellow:teamColor.setImageResource(R.drawable.team_color_yellow); break;
                    case Green: teamColor.setImageResource(R.drawable.team_color_green); break;
                }
                ((TextView) view.findViewById(R.id.device_name)).setText(player.getPlayerName());
                ((CircularImageView) view.findViewById(R.id.device_role)).setImageResource(player.getRole().getImageId());
                ((TextView) view.findViewById(R.id.device_role_name)).setText(player.getRole().getTitleId());

                // Show only the medals awarded to this player in the game
                Game game = player.getGame();
                // Each medal of the game has a holder whose id is compared with this id, and a
                // badge is visible only on a match, so one tile can show several badges or none.
                long playerId = player.getId();
                view.findViewById(R.id.device_Medal_Destroyer).
                        setVisibility(game.getMedalDestroyer().getId().equals(playerId)? View.VISIBLE:View.GONE);
                view.findViewById(R.id.device_Medal_Invulnerable).
                        setVisibility(game.getMedalInvulnerable().getId().equals(playerId)? View.VISIBLE:View.GONE);
                view.findViewById(R.id.device_Medal_Kamikaze).
                        setVisibility(game.getMedalKamikaze().getId().equals(playerId)? View.VISIBLE:View.GONE);
                view.findViewById(R.id.device_Medal_Rambo).
                        setVisibility(game.getMedalRambo().getId().equals(playerId)? View.VISIBLE:View.GONE);
                view.findViewById(R.id.device_Medal_Sniper).
                        setVisibility(game.getMedalSniper().getId().equals(playerId)? View.VISIBLE:View.GONE);
                view.findViewById(R.id.device_Medal_Warrior).
                        setVisibility(game.getMedalWarrior().getId().equals(playerId)? View.VISIBLE:View.GONE);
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
        Player player = getItem(idx);

        // Passes the player's own id, not the list index, to the statistics fragment.
        fragment.replaceByFragment(PlayerFragment.getInstance(player.getId()));
    }
}
