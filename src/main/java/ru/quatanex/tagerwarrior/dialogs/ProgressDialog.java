package ru.quatanex.tagerwarrior.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.quatanex.commonlib.system.Action;
import ru.quatanex.tagerwarrior.R;

/**
 * Runs a job off the UI thread and shows its progress. The job reports fractions of the whole,
 * which are added up into the bar and the percentage. When the job ends the dialog closes and the
 * job's afterExecute runs on the UI thread.
 */
public class ProgressDialog extends DialogFragment {

    public interface DoBackgroundWork {
        void execute(Action<Double> updateProgress);
        void afterExecute();
    }

    protected DoBackgroundWork work;
    protected double progress = 0;
    protected TextView tvPercentage;
    protected ProgressBar progressBar;

    public static ProgressDialog show(Activity activity, DoBackgroundWork work) {
        ProgressDialog dialog = new ProgressDialog();
        dialog.work = work;
        dialog.show(activity.getFragmentManager(), ProgressDialog.class.getName());
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // The job cannot be stopped, so the dialog stays until it ends.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.dialog_progress, container, false);
        tvPercentage = (TextView) mainView.findViewById(R.id.dProgress_Percentage);
        progressBar = (ProgressBar) mainView.findViewById(R.id.dProgress_ProgressBar);
        showProgress();

        new AsyncTask<Void, Double, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                work.execute(new Action<Double>() {
                    @Override
                    public void doAction(Double data) {
                        publishProgress(data);
                    }
                });
                return null;
            }

            @Override
            protected void onProgressUpdate(Double... values) {
                for (Double value : values)
                    progress += value;
                showProgress();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dismiss();
                work.afterExecute();
            }
        }.execute();

        return mainView;
    }

    protected void showProgress() {
        int percent = (int) Math.round(progress * 100);
        progressBar.setProgress(percent);
        tvPercentage.setText(percent + "%");
    }
}
