/*
 * A form that creates a game record from a name and a date picked in a date dialog. The calendar
 * starts at the current moment. The dialog's callback changes the calendar's date and refreshes
 * the label. Next rejects a blank name with an alert; otherwise it saves a new Game and opens the
 * device search screen with the new game's id.
 */
package ru.quatanex.tagerwarrior.fragments.Statistics;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.FoundDevicesFragment;

public class NewGameFragment extends CustomFragment implements View.OnClickListener{

    private TextView tvDate;
    /**
     * Holds the chosen date. The dialog changes only year, month and day, so the time of day from
     * creation is kept.
     */
    private Calendar calendar = Calendar.getInstance();
    DatePickerDialog dateDialog;
    /**
     * Formats the label as two-digit day, two-digit month and four-digit year, separated by dots.
     */
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private EditText edName;

    public NewGameFragment () {
        super();
        setFragmentNameID(R.string.fNewGame_Name);
    }

    public static NewGameFragment getInstance(){
        return getInstance(NewGameFragment.class, FragmentProcessType.Statistics);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_new_game, container, false);

        MainMenuActivity activity = (MainMenuActivity)getActivity();
        activity.applyFont(mainView);

        edName = (EditText)mainView.findViewById(R.id.fNewGame_Name);
        tvDate = (TextView)mainView.findViewById(R.id.fNewGame_Date);
        // Fills the date label before any date is picked.
        updateDateText();
        tvDate.setOnClickListener(this);
        mainView.findViewById(R.id.fNewGame_Next).setOnClickListener(this);


        // The dialog is built once, starting at the calendar's date at creation time.
        dateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                // The month from the picker is zero-based, the same as Calendar uses, so it is
                // passed on unchanged.
                calendar.set(year, monthOfYear, dayOfMonth);
                updateDateText();
            }


        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        return mainView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fNewGame_Date: {
                dateDialog.show();
                break;
            }
            case R.id.fNewGame_Next:
                // An empty or all-whitespace name shows an alert and stops here, so no game is
                // saved.
                if(edName.getText().toString() == null || edName.getText().toString().trim().length() == 0){
                    showAlert(R.string.fNewGame_Message_EnterCorrectName);
                    break;
                }
                MainMenuActivity activity = (MainMenuActivity)getActivity();
                Game game = new Game(activity.getHelper());
                game.setName(edName.getText().toString());
                game.setDate(calendar.getTime());
                DB db = activity.getHelper();
                db.getGameDaoEx().createOrUpdate(game);

                // The game id read here is taken after the save above, and the fragment's own
                // process type is passed on.
                replaceByFragment(FoundDevicesFragment.getInstance(fragmentProcessType, game.getId()));
                break;
        }
    }

    protected void updateDateText(){
        tvDate.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Shows a dialog with the message only and no buttons.
     */
    private void showAlert(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageId);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
