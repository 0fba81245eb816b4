/*
 * Lets the user pick a game scenario from a scrolling gallery of scenario images, with a row of
 * dots beneath it marking the current position. The gallery's selection listener calls
 * setSelectedItem, which recolours the dots, shows the scenario's title and description, and
 * stores the scenario in the common settings. The adapter leaves out the first Scenario constant,
 * so gallery position i always stands for ordinal i + 1. onCreateView must run before
 * setSelectedItem, because it builds the dot array and finds the text views that method uses. The
 * Next button moves on to the place screen.
 */
package ru.quatanex.tagerwarrior.fragments.NewGame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.quatanex.commonlib.Components.CircleView;
import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;

public class ScriptFragment extends CustomFragment implements View.OnClickListener {

    /**
     * Scrolling list of scenario images; the anonymous adapter below fills it, and setSelectedItem
     * reads its current item.
     */
    private Gallery scriptGallary;
    private TextView scriptName, scriptDescription;
    /**
     * One dot per adapter position, indexed the same way as gallery positions.
     */
    private CircleView[] itemsSelectors;
    /**
     * Index of the highlighted dot. Starting at 0 lets the first setSelectedItem call reset dot 0
     * before it highlights the new position.
     */
    private int selectedItem = 0;

    public ScriptFragment() {
        super();
        setFragmentNameID(R.string.fScript_Name);
    }

    public static ScriptFragment getInstance() {
        return getInstance(ScriptFragment.class, FragmentProcessType.GameSettings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_script, container, false);

        mainView.findViewById(R.id.fScript_Next).setOnClickListener(this);

        scriptName = (TextView)mainView.findViewById(R.id.fScript_Script_Title);
        scriptDescription = (TextView)mainView.findViewById(R.id.fScript_ScriptDescription);

        MainMenuActivity activity = (MainMenuActivity)getActivity();
        activity.applyFont(mainView);
        activity.applyFontBold(scriptName);

        LinearLayout ll = (LinearLayout)mainView.findViewById(R.id.fScript_ItemsSelector);
        ll.removeAllViews();
        // The array is sized from the adapter count, which is one less than the number of Scenario
        // constants. For example, 4 constants give 3 dots.
        itemsSelectors = new CircleView[adapter.getCount()];
        for(int i = 0; i < itemsSelectors.length; i++) {
            CircleView cv = new CircleView(this.getActivity());
            cv.setBackgroundColor(getResources().getColor(R.color.fScript_Selector));
            itemsSelectors[i] = cv;
            // The same pixel size serves as both the width and the height of each dot's layout.
            int selectorSize = getResources().getDimensionPixelSize(R.dimen.fScript_SelectorRadius);
            int selectorMargin = getResources().getDimensionPixelSize(R.dimen.fScript_SelectorMargin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selectorSize, selectorSize);
            params.setMargins(selectorMargin, selectorMargin, selectorMargin, selectorMargin);
            cv.setLayoutParams(params);
            ll.addView(cv);
        }

        scriptGallary = (Gallery)mainView.findViewById(R.id.fScript_Script);
        scriptGallary.setAdapter(adapter);
        // Selection callbacks fire only when a fling settles, so the settings are not rewritten
        // for every item passed on the way.
        scriptGallary.setCallbackDuringFling(false);
        // Turns the stored scenario's ordinal back into a gallery position, because position =
        // ordinal - 1. For example, ordinal 2 selects position 1.
        scriptGallary.setSelection(Device.CommonSettings.getScript(getActivity()).ordinal() - 1);
        scriptGallary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                setSelectedItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BaseAdapter)scriptGallary.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fScript_Next:
                replaceByFragment(PlaceFragment.getInstance());
                break;
        }
    }

    /**
     * Moves the highlight from the previous dot to the dot at pos, then shows and saves the
     * scenario the gallery reports as selected. pos must lie in 0..count-1, or the array access
     * throws.
     */
    public void setSelectedItem (int pos) {
        itemsSelectors[this.selectedItem].setBackgroundColor(this.getResources()
                .getColor(R.color.fScript_Selector));
        this.selectedItem = pos;
        itemsSelectors[pos].setBackgroundColor(this.getResources().getColor(R.color.fScript_SelectorSelected));

        // The gallery hands back the adapter's getItem result for its selected position, which is
        // why the cast to Scenario holds.
        Player.Scenario sc = (Player.Scenario)scriptGallary.getSelectedItem();
        scriptName.setText(sc.getTitleId());
        scriptDescription.setText(sc.getDescriptionId());
        Device.CommonSettings.setScript(this.getActivity(), sc);
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Leaves the first constant out, so 4 constants give 3 items.
            return Player.Scenario.values().length - 1;
        }

        @Override
        public Player.Scenario getItem(int i) {
            // Position i maps to ordinal i + 1, so position 0 returns values()[1].
            return Player.Scenario.values()[i + 1];
        }

        @Override
        public long getItemId(int i) {
            // The item id equals the ordinal of the returned scenario.
            return i + 1;
        }

        @Override
        public View getView(int i, View convView, ViewGroup viewGroup) {
            CircularImageView civ;
            if(convView == null) {
                // Each item is 60% of the gallery's width, and the circle is 80% of that. A 1000
                // px gallery gives 600 px items with 480 px circles.
                int w = (int)(viewGroup.getWidth() * 0.6);
                int civWidth = (int)(w * 0.8);
                convView = new RelativeLayout(getActivity());
                convView.setLayoutParams(new Gallery.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
                civ = new CircularImageView(getActivity());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(civWidth, civWidth);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout)convView).addView(civ, lp);
            } else {
                // A recycled view's only child is the image added in the branch above, so it sits
                // at index 0.
                civ = (CircularImageView)((RelativeLayout)convView).getChildAt(0);
            }
            civ.setImageResource(getItem(i).getImageId());
            return convView;
        }
    };
}
