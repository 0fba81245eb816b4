/*
 * Runs one long operation over every selected device on a background task, shows its progress,
 * then moves on to a result screen. The process type picks the title, the action label and the
 * per-device work: read statistics, write game settings, write system settings or update firmware.
 * The task is kept under the name "backgroundWork" through CustomAsyncTask, so a re-created
 * fragment picks up the running task instead of starting over. onResume either starts the task or
 * restores its saved progress. Cancel, going back and normal completion each cancel the task and
 * drop the saved copy.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ru.quatanex.commonlib.system.Action;
import ru.quatanex.commonlib.system.CustomAsyncTask;
import ru.quatanex.commonlib.system.Func;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.Data.PlayerStatistics;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.Statistics.PlayersOfGameFragment;

public class ProcessFragment extends CustomFragment implements View.OnClickListener
{
    /**
     * Packs data into the arguments under PARAM_DATA; the task uses it as the game id, only in the
     * Statistics case, the isStatistics branch and the Statistics result.
     */
    public static ProcessFragment getInstance(FragmentProcessType fragmentProcessType, long data)
    {
        Bundle map = new Bundle();
        map.putLong(PARAM_DATA, data);

        return getInstance(ProcessFragment.class, fragmentProcessType, map);
    }

    /**
     * Finds the task lazily: first the one saved under "backgroundWork", otherwise a new one under
     * that name. The same name is used in removeCurrentBackgroundWork, so a task removed there is
     * no longer found by a later fragment.
     */
    protected BackgroundWork getBackgroundWork()
    {
        if (backgroundWork == null)
        {
            backgroundWork = (BackgroundWork) CustomAsyncTask.getSavedTask(this, "backgroundWork");

            if (backgroundWork == null)
                backgroundWork = new BackgroundWork(this, "backgroundWork", fragmentProcessType);
        }

        return backgroundWork;
    }

    private ProgressBar progressBar;
    private TextView procentageText;
    /**
     * Filled only by getBackgroundWork; read it through that method so a saved task is picked up.
     */
    private BackgroundWork backgroundWork;

    protected static final String PARAM_DATA = "data";

    /**
     * Stays 0 when there are no arguments, since the read below is skipped.
     */
    public long data;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            data = getArguments().getLong(PARAM_DATA);

        // -1 remains only if the type matches none of the cases; GameSettings and SystemSettings
        // share the write-settings title.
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
        View mainView = inflater.inflate(R.layout.fragment_process, container, false);

        progressBar = (ProgressBar) mainView.findViewById(R.id.fProcess_ProgressBar);
        // The scale is Integer.MAX_VALUE, the same unit the task uses for step and progress.
        progressBar.setMax(BackgroundWork.maxProgressValue);
        progressBar.setProgress(0);

        int actionNameID = -1;

        switch (fragmentProcessType)
        {
            case Statistics:
                actionNameID = R.string.fProcess_action_read_statistics;
                break;
            case GameSettings:
                actionNameID = R.string.fProcess_action_write_params;
                break;
            case SystemSettings:
                actionNameID = R.string.fProcess_action_write_params;
                break;
            case Firmware:
                actionNameID = R.string.fProcess_action_firmware_update;
                break;
        }

        ((TextView) mainView.findViewById(R.id.fProcess_Action)).setText(actionNameID);

        procentageText = (TextView) mainView.findViewById(R.id.fProcess_Percentage);
        // A fresh view starts at 0%; onResume overwrites it with the stored text if the task has
        // already started.
        procentageText.setText("0%");

        mainView.findViewById(R.id.fProcess_Cancel).setOnClickListener(this);

        return mainView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // PENDING means this task has never been executed. Any other status means it was started
        // earlier, possibly by a previous instance, so the new views are refilled from its stored
        // progress and message instead of restarting it.
        if (getBackgroundWork().getStatus() == AsyncTask.Status.PENDING)
            getBackgroundWork().execute();
        else
        {
            progressBar.setMax(BackgroundWork.maxProgressValue);
            progressBar.setProgress(getBackgroundWork().progress);
            procentageText.setText(getBackgroundWork().progressMessage);
        }
    }

    /**
     * Non-static inner task, so the progressBar, procentageText and data it touches belong to the
     * ProcessFragment that created it. Each device publishes increments in bar units, and
     * onProgressUpdate adds them up.
     */
    public class BackgroundWork extends CustomAsyncTask<Void, Double, Void>
    {
        public BackgroundWork(Fragment fragment, String retainName, FragmentProcessType fragmentProcessType)
        {
            super(fragment, retainName);

            this.fragmentProcessType = fragmentProcessType;
        }

        /**
         * Clearing the views keeps onProgressUpdate from writing to a detached fragment's views
         * while progress keeps counting in the task. It is synchronized with onProgressUpdate on
         * the task.
         */
        @Override
        protected synchronized void onFragmentDetached()
        {
            progressBar = null;
            procentageText = null;
        }

        /**
         * Looks the views up again in the now attached fragment, which after re-creation is a new
         * instance, and stores them in the creating fragment's fields that onProgressUpdate writes
         * to.
         */
        @Override
        protected synchronized void onFragmentAttached()
        {
            progressBar = (ProgressBar) getFragment().getView().findViewById(R.id.fProcess_ProgressBar);
            procentageText = (TextView) getFragment().getView().findViewById(R.id.fProcess_Percentage);
        }

        /**
         * Text such as "33%", kept so a resumed fragment can show it; it stays null until the
         * first progress update.
         */
        public String progressMessage;
        /**
         * Progress summed in bar units, from 0 towards maxProgressValue.
         */
        public int progress = 0;
        /**
         * Messages handed to the result screen: one per failed device, plus one if the statistics
         * update fails.
         */
        public ArrayList<String> exceptions = new ArrayList<>();
        public static final int maxProgressValue = Integer.MAX_VALUE;

        protected FragmentProcessType fragmentProcessType;

        @Override
        protected Void doInBackground(Void... params)
        {
            exceptions.clear();

            List<Device> selectedDeviceList = Device.LoadSelected(((MainMenuActivity) getFragmentOrWait().getActivity()).getHelper());
            // Each device gets an equal share of the scale; with 3 devices step is 2147483647 / 3
            // = 715827882. The list must not be empty, because its size is the divisor.
            final int step = maxProgressValue / selectedDeviceList.size();
            int id;

            // Indexed by player id. Slot 0 is marked used, and nextInt(126) yields 0 to 125, so
            // assigned ids run from 1 to 125 and none repeats within one run.
            boolean[] idsUsed = new boolean[127];
            idsUsed[0] = true;

            // Null while the first configuration write runs.
            Date dateFirstStarted = null;
            Random idGenerator = new Random();

            for (final Device device : selectedDeviceList)
            {
                try
                {
                    // Cancellation is checked before each device, and the same isCancelled check
                    // is passed to each device call as a Func so the call can stop partway.
                    if (isCancelled())
                        return null;

                    switch (fragmentProcessType)
                    {
                        case Statistics:
                            device.ReadStatistics(((MainMenuActivity) getFragmentOrWait().getActivity()).getHelper(), data,
                                    new Action<Double>()
                                    {
                                        @Override
                                        public void doAction(Double in)
                                        {
                                            // step * in is an increment that onProgressUpdate adds
                                            // to progress. For example, step 715827882 and in 0.5
                                            // add about 357913941, roughly 17% of the bar.
                                            publishProgress(step * in);
                                        }
                                    }, new Func<Boolean>()
                                    {
                                        @Override
                                        public Boolean doFunc()
                                        {
                                            return isCancelled();
                                        }
                                    });
                            break;
                        case GameSettings:
                            do
                                id = idGenerator.nextInt(126);
                            while (idsUsed[id]);

                            idsUsed[id] = true;
                            device.setPlayerID(id);
                            device.WriteConfiguration(getFragmentOrWait().getActivity(), dateFirstStarted,
                                    new Action<Double>()
                                    {
                                        @Override
                                        public void doAction(Double in)
                                        {
                                            publishProgress(step * in);
                                        }
                                    }, new Func<Boolean>()
                                    {
                                        @Override
                                        public Boolean doFunc()
                                        {
                                            return isCancelled();
                                        }
                                    }
                            );

                            // Set once, after the first write that did not throw, so that device
                            // got null and every later device gets this same time.
                            if (dateFirstStarted == null)
                                dateFirstStarted = new Date();
                            break;
                        case SystemSettings:
                            device.WriteSystemSettings(getFragmentOrWait().getActivity(),
                                    new Action<Double>()
                                    {
                                        @Override
                                        public void doAction(Double in)
                                        {
                                            publishProgress(step * in);
                                        }
                                    }, new Func<Boolean>()
                                    {
                                        @Override
                                        public Boolean doFunc()
                                        {
                                            return isCancelled();
                                        }
                                    }
                            );
                            break;
                        case Firmware:
                            device.UpdateFirmware(getFragmentOrWait().getActivity(),
                                    new Action<Double>()
                                    {
                                        @Override
                                        public void doAction(Double in)
                                        {
                                            publishProgress(step * in);
                                        }
                                    }, new Func<Boolean>()
                                    {
                                        @Override
                                        public Boolean doFunc()
                                        {
                                            return isCancelled();
                                        }
                                    }
                            );
                            break;
                    }
                } catch (Device.NotInAdminModeException ex)
                {
                    // An admin-mode error keeps its own message. Any other failure records a
                    // message with the device name. Either way the loop moves on to the next
                    // device.
                    exceptions.add(ex.getMessage());
                } catch (Exception ex)
                {
                    exceptions.add(String.format(getFragmentOrWait().getString(R.string.fProcess_ErrorInTager), device.getDeviceInfo().getUserName()));
                }
            }

            // Reached after all devices, failed or not, but never after a cancel, because a cancel
            // returns early from inside the loop.
            try
            {
                if (isStatistics())
                {
                    // Recomputes player statistics for game id data, then reloads that game,
                    // updates its medals and saves it. Any failure in these steps adds one generic
                    // message.
                    PlayerStatistics.UpdateStatistics(getFragmentOrWait().getActivity(), data);
                    Game game = ((MainMenuActivity) getFragmentOrWait().getActivity()).getHelper().getGameDaoEx().queryForId(data);
                    game.updateMedals();
                    ((MainMenuActivity) getFragmentOrWait().getActivity()).getHelper().getGameDaoEx().createOrUpdate(game);
                }
            } catch (Exception ex)
            {
                exceptions.add(getFragmentOrWait().getString(R.string.fProcess_ErrorInStatisticsUpdate));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // Statistics goes straight to the player list, so the collected messages are not
            // shown. The fragment now shown acts; after a re-creation it is not this one.
            ProcessFragment shownFragment = (ProcessFragment) getFragment();
            switch (fragmentProcessType)
            {
                case Statistics:
                    shownFragment.replaceByFragment(PlayersOfGameFragment.getInstance(data));
                    break;
                case GameSettings:
                    shownFragment.replaceByFragment(ProcessResultFragment.getInstance(fragmentProcessType, exceptions));
                    break;
                case SystemSettings:
                    shownFragment.replaceByFragment(ProcessResultFragment.getInstance(fragmentProcessType, exceptions));
                    break;
                case Firmware:
                    shownFragment.replaceByFragment(ProcessResultFragment.getInstance(fragmentProcessType, exceptions));
                    break;
            }

            // Cancels the task and drops its saved copy so a later ProcessFragment does not find
            // this finished task.
            shownFragment.removeCurrentBackgroundWork();
        }

        @Override
        synchronized protected void onProgressUpdate(Double... values)
        {
            super.onProgressUpdate(values);

            // The progress bar is gone while the fragment is detached; keep counting from the stored value
            progress = (int) ((progressBar != null ? progressBar.getProgress() : progress) + values[0]);

            // Example: progress 715827882 out of 2147483647 is 33.3, which prints as "33%".
            progressMessage = String.format("%.0f", 100.0 * progress / maxProgressValue) + "%";

            // The bar and text are only touched while a view is attached; detaching clears both
            // together.
            if (progressBar != null)
            {
                progressBar.setMax(BackgroundWork.maxProgressValue);
                progressBar.setProgress(progress);
                procentageText.setText(progressMessage);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Cancel only triggers the activity's back navigation; the task is stopped in
            // onGoBack.
            case R.id.fProcess_Cancel:
                ((MainMenuActivity) getActivity()).goBack();
                break;
        }
    }

    @Override
    public void onGoBack()
    {
        super.onGoBack();
        // cancel(false) does not interrupt the worker thread. The worker stops at its next
        // isCancelled check, either before the next device or inside the device call.
        removeCurrentBackgroundWork();

    }

    /**
     * Shared by back navigation and by onPostExecute, which calls it on the fragment shown at that
     * moment.
     */
    protected void removeCurrentBackgroundWork()
    {
        getBackgroundWork().cancel(false);
        CustomAsyncTask.removeTask(this, "backgroundWork");
    }
}
