package ru.quatanex.tagerwarrior.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.quatanex.tagerwarrior.R;

/**
 * Dialog with a title and a body: a subclass names the title and the body layout, and wires the
 * body once it is inflated. Both are read in onCreateView, after onCreate.
 */
public abstract class CustomDialog extends DialogFragment implements View.OnClickListener {

    public abstract String getTitle();

    public abstract int getBodyViewResource(Bundle bundle);

    public abstract void onBodyViewCreated(View view, Bundle savedInstanceState);

    public abstract boolean getCanceledOnTouchOutside();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own title, so the window has none.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.dialog_custom, container, false);
        ((TextView) mainView.findViewById(R.id.dCustom_Title)).setText(getTitle());
        ViewGroup bodyContainer = (ViewGroup) mainView.findViewById(R.id.dCustom_Body);
        View body = inflater.inflate(getBodyViewResource(savedInstanceState), bodyContainer, false);
        bodyContainer.addView(body);
        onBodyViewCreated(body, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        return mainView;
    }

    public void show(Activity activity) {
        show(activity.getFragmentManager(), getClass().getName());
    }
}
