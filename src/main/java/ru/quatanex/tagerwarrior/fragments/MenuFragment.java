/*
 * Main menu screen: it inflates a layout with three buttons, listens to all three itself, and
 * sends each tap to replaceByFragment with a new screen. New game opens ScriptFragment, statistics
 * opens GamesFragment, and service opens MenuServiceFragment.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.fragments.NewGame.ScriptFragment;
import ru.quatanex.tagerwarrior.fragments.Statistics.GamesFragment;

public class MenuFragment extends CustomFragment implements View.OnClickListener
{
    public MenuFragment()
    {
        // The title comes from a fixed string resource and is set in the constructor, before any
        // lifecycle call.
        setFragmentNameID(R.string.fMainMenu_Name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.fragment_menu, container, false);

        mainView.findViewById(R.id.fMainMenu_NewGame).setOnClickListener(this);
        mainView.findViewById(R.id.fMainMenu_Statistics).setOnClickListener(this);
        mainView.findViewById(R.id.fMainMenu_Service).setOnClickListener(this);

        return mainView;
    }

    @Override
    public void onClick(View view)
    {
        // A view whose id matches none of the three buttons falls through the switch and does
        // nothing.
        switch (view.getId())
        {
            case R.id.fMainMenu_NewGame:
                replaceByFragment(ScriptFragment.getInstance());
                break;
            case R.id.fMainMenu_Statistics:
                replaceByFragment(GamesFragment.getInstance());
                break;
            case R.id.fMainMenu_Service:
                replaceByFragment(MenuServiceFragment.getInstance());
                break;
        }
    }
}
