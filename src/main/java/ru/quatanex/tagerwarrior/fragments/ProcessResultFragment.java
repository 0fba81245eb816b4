/*
 * Result screen after a device operation. It receives the error messages in its arguments and
 * shows either a success text or the messages, each followed by a blank line. Its title follows
 * the process type, with the same mapping as ProcessFragment. Its cancel button goes back through
 * the activity, and getBackName names MenuFragment as the back target.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;

public class ProcessResultFragment extends CustomFragment implements View.OnClickListener
{
    public static ProcessResultFragment getInstance(FragmentProcessType fragmentProcessType, ArrayList<String> exceptions)
    {
        Bundle map = new Bundle();
        // Stored as Serializable, and onCreate casts it back to ArrayList<String>.
        map.putSerializable(PARAM_EXCEPTIONS, exceptions);

        return getInstance(ProcessResultFragment.class, fragmentProcessType, map);
    }

    protected static final String PARAM_EXCEPTIONS = "exceptions";

    /**
     * Null when the fragment has no arguments; the view treats null like an empty list.
     */
    protected ArrayList<String> exceptions;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            exceptions = (ArrayList<String>) getArguments().getSerializable(PARAM_EXCEPTIONS);

        // -1 remains only for a type outside the four cases; both settings types share one title.
        int fragmentNameID = -1;

        switch (fragmentProcessType)
        {
            case Statistics:
                fragmentNameID = R.string.fProcess_Name_ReadStatistics;
                break;
            case GameSettings:
                fragmentNameID = R.string.fProcess_Name_WriteSettings;
                break;
            case SystemSettings:
                fragmentNameID = R.string.fProcess_Name_WriteSettings;
                break;
            case Firmware:
                fragmentNameID = R.string.fProcess_Name_FirmwareUpdate;
                break;
        }

        setFragmentNameID(fragmentNameID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.fragment_process_result, container, false);

        ((MainMenuActivity) getActivity()).applyFont(mainView);

        mainView.findViewById(R.id.fProcessResult_Cancel).setOnClickListener(this);

        // A null or empty list means success. Otherwise each message gets two line breaks after
        // it: messages "A" and "B" give "A\r\n\r\nB\r\n\r\n".
        if (exceptions != null && exceptions.size() > 0)
        {
            mainView.findViewById(R.id.fProcessResult_Successful).setVisibility(View.GONE);
            mainView.findViewById(R.id.fProcessResult_NotSuccessful).setVisibility(View.VISIBLE);
            String exceptionsInfo = "";
            for (String e : exceptions)
                exceptionsInfo += e + "\r\n\r\n";
            ((TextView) mainView.findViewById(R.id.fProcessResult_Exceptions)).setText(exceptionsInfo);
        } else
        {
            mainView.findViewById(R.id.fProcessResult_Successful).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.fProcessResult_NotSuccessful).setVisibility(View.GONE);

            ((TextView) mainView.findViewById(R.id.fProcessResult_Exceptions)).setText(R.string.fProcessResult_Successful);
            ((TextView) mainView.findViewById(R.id.fProcessResult_Exceptions)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        return mainView;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fProcessResult_Cancel:
                ((MainMenuActivity) getActivity()).goBack();
                break;
        }
    }

    @Override
    public String getBackName()
    {
        // Returns MenuFragment's canonical class name, not that of the process screen or a
        // settings screen.
        return MenuFragment.class.getCanonicalName();
    }
}
