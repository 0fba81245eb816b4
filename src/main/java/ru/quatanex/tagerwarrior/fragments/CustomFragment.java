/*
 * Base fragment that carries a process mode through its arguments Bundle, reports itself to the
 * host activity and application as it is placed, resumed and destroyed, and swaps itself for other
 * fragments once it has started. getInstance builds a subclass with the mode's ordinal in the
 * arguments, and onCreate turns that ordinal back into fragmentProcessType. onStart and onStop
 * flip a flag under a shared monitor. waitForStartedState blocks a background task on that
 * monitor, so replaceByFragment commits its transaction only after onStart has run. Static helpers
 * wire a seek bar to its step buttons and pair two toggle buttons as one yes/no choice.
 */
package ru.quatanex.tagerwarrior.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import ru.quatanex.commonlib.system.Action;
import ru.quatanex.commonlib.system.CustomApplication;
import ru.quatanex.tagerwarrior.R;

public class CustomFragment extends Fragment {
    /**
     * Only the ordinal travels in the arguments, so reordering or inserting constants changes
     * which mode an existing Bundle restores.
     */
    public enum FragmentProcessType {
        SystemSettings,
        GameSettings,
        Statistics,
        Firmware;
    }
    /**
     * Bundle key under which getInstance writes the mode ordinal and onCreate reads it back.
     */
    protected static final String PARAM_FRAGMENT_PROCESS_TYPE = "FragmentProcessType";
    public FragmentProcessType getFragmentProcessType() {
        return fragmentProcessType;
    }

    /**
     * Stays GameSettings when the fragment has no arguments at all.
     */
    protected FragmentProcessType fragmentProcessType = FragmentProcessType.GameSettings;

    protected boolean isSystemSettings() {
        return fragmentProcessType == FragmentProcessType.SystemSettings;
    }
    protected boolean isGameSettings() {
        return fragmentProcessType == FragmentProcessType.GameSettings;
    }
    protected boolean isStatistics() {
        return fragmentProcessType == FragmentProcessType.Statistics;
    }
    protected boolean isFirmware() {
        return fragmentProcessType == FragmentProcessType.Firmware;
    }

    /**
     * Creates tClass through its no-argument constructor, so every subclass needs one. The mode is
     * written first and map is merged after it, so an entry in map under
     * PARAM_FRAGMENT_PROCESS_TYPE would replace the mode.
     */
    @SuppressWarnings( "unchecked" )
    public static <T extends CustomFragment> T getInstance(Class<T> tClass, FragmentProcessType fragmentProcessType,  Bundle map) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_FRAGMENT_PROCESS_TYPE, fragmentProcessType.ordinal());
        if (map != null)
            bundle.putAll(map);
        T fragment = null;
        try {
            fragment = tClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as the three-argument form, with no arguments beyond the mode.
     */
    public static <T extends CustomFragment> T getInstance(Class<T> tClass, FragmentProcessType fragmentProcessType) {
        return getInstance(tClass, fragmentProcessType, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to GameSettings' ordinal when the key is absent. Example: a fragment
            // built for Statistics stores 2, and values()[2] restores Statistics.
            final int idx = getArguments().getInt(PARAM_FRAGMENT_PROCESS_TYPE, FragmentProcessType.GameSettings.ordinal());
            fragmentProcessType = FragmentProcessType.values()[idx];
        }
    }

    /**
     * String resource id set by subclass constructors; each assignment also notifies the host
     * activity.
     */
    private int fragmentNameID;
    public int getFragmentNameID() {
        return fragmentNameID;
    }
    public void setFragmentNameID(int fragmentNameID) {
        this.fragmentNameID = fragmentNameID;
        // When this runs from a constructor there is no activity yet, so getActivity() is null,
        // the instanceof test fails and nothing is sent; onResume repeats the notification once
        // attached.
        NotifyFragmentPlaced();
    }


    /**
     * Implemented by a host activity that wants to be told when a fragment is resumed or its name
     * id changes; other activities are ignored.
     */
    public interface INotifyFragmentPlaced {
        void onFragmentPlaced(CustomFragment fragment);
    }
    protected void NotifyFragmentPlaced() {
        if (getActivity() instanceof INotifyFragmentPlaced) {
            ((INotifyFragmentPlaced)getActivity()).onFragmentPlaced(this);
        }
    }

    /**
     * Guards isStarted; the waiting task, onStart and onStop all synchronize on it.
     */
    private final Object monitorFragmentIsStarted = new Object();
    private boolean isStarted = false;
    /**
     * Blocks a background thread until onStart sets isStarted, then runs afterWait on the UI
     * thread via onPostExecute. If the fragment is already started, it returns at once, but the
     * callback is still posted. If the fragment never starts, the task waits indefinitely; it runs
     * on the thread pool, so it holds no other AsyncTask back.
     */
    public void waitForStartedState(final Action<Integer> afterWait) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                synchronized (monitorFragmentIsStarted) {
                    while (!isStarted) {
                        try {
                            // wait releases the monitor so onStart can take it and set the flag.
                            // The loop rechecks isStarted because wait can return without the flag
                            // set, for instance on a swallowed interrupt.
                            monitorFragmentIsStarted.wait();
                        } catch (InterruptedException e) {

                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the UI thread; the argument passed is always 0.
                afterWait.doAction(0);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onStart() {
        super.onStart();
        synchronized (monitorFragmentIsStarted) {
            isStarted = true;
            // notifyAll wakes every pending waitForStartedState task, not just one.
            monitorFragmentIsStarted.notifyAll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        synchronized (monitorFragmentIsStarted) {
            // Later waits block until the next onStart; tasks already past the loop still deliver
            // their callbacks.
            isStarted = false;
        }
    }

    @Override
    public void onResume() {
        // attach is paired with detach in onDestroyView rather than onPause, so the registration
        // lasts through a pause.
        super.onResume();
        ((CustomApplication)getActivity().getApplication()).attach(this);
        // Repeats the placement notification now that the activity is attached, covering the one
        // the constructor could not deliver.
        NotifyFragmentPlaced();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard before the screen changes so it does not stay over the next
        // fragment; getView() must be non-null here.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((CustomApplication)getActivity().getApplication()).detach(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces whatever is in container id, with fade animations for enter, exit and their
     * back-stack counterparts. A non-null name pushes the transaction on the back stack under that
     * name so back navigation returns here; null makes the replacement permanent. commit schedules
     * the transaction rather than running it at once.
     */
    static public void ReplaceByFragment(FragmentManager fragmentManager, int id, CustomFragment fragment, String name) {
        FragmentTransaction ft = fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.fade_in,
                        R.animator.fade_out,
                        R.animator.fade_in_popping,
                        R.animator.fade_out_popping
                )
                .replace(id, fragment);
        if (name != null)
            ft.addToBackStack(name);
        ft.commit();
    }
    /**
     * Only the enter and pop-exit animations are set; the zeros mean the replaced fragment, and
     * the one restored on back, change without animation.
     */
    static public void ReplaceByFragmentAsDialog(FragmentManager fragmentManager, int id, CustomFragment fragment, String name) {
        FragmentTransaction ft = fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.fade_in_dialog,
                        0,
                        0,
                        R.animator.fade_out_popping_dialog
                )
                .replace(id, fragment);
        if (name != null)
            ft.addToBackStack(name);
        ft.commit();
    }
    /**
     * This fragment's class name becomes the back-stack name. The container is the id of this
     * fragment's view parent, so the new fragment takes exactly this one's place, and the commit
     * waits until onStart has run, for example when called after a background job.
     */
    public void replaceByFragment(final CustomFragment fragment) {
        final String name = getClass().getName();
        waitForStartedState(new Action<Integer>() {
            @Override
            public void doAction(Integer object) {
                ReplaceByFragment(getFragmentManager(), ((ViewGroup) getView().getParent()).getId(), fragment, name);
            }
        });
    }
    /**
     * Same as replaceByFragment, using the dialog animations.
     */
    public void replaceByFragmentAsDialog(final CustomFragment fragment) {
        final String name = getClass().getName();
        waitForStartedState(new Action<Integer>() {
            @Override
            public void doAction(Integer object) {
                ReplaceByFragmentAsDialog(getFragmentManager(), ((ViewGroup) getView().getParent()).getId(), fragment, name);
            }
        });
    }

    /**
     * Returns null here; subclasses return the class name of a fragment, such as MenuFragment.
     */
    public String getBackName() {
        return null;
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void onGoBack() {

    }

    /**
     * ProgressBar clamps progress to 0..max, so at either end a step button has no effect.
     */
    protected static void seekBarDecrement(SeekBar seekBar) {
        seekBar.setProgress(seekBar.getProgress() - 1);
    }
    protected static void seekBarIncrement(SeekBar seekBar) {
        seekBar.setProgress(seekBar.getProgress() + 1);
    }
    /**
     * The listener is attached before setProgress so a change made by the initial value reaches
     * it. The seek bar's tag is whatever the caller passes and is read back by the listener; each
     * button's tag is the seek bar, so the two shared click handlers find their bar from the
     * clicked view.
     */
    protected static SeekBar seekBarConfigurate(View view, int id, final int progress, final Object tag, final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, int decrementButtonID, int incrementButtonID) {
        final SeekBar seekBar = (SeekBar)view.findViewById(id);
        seekBar.setTag(tag);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBar.setProgress(progress);
        View button = view.findViewById(decrementButtonID);
        button.setTag(seekBar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBarDecrement((SeekBar)view.getTag());
            }
        });
        button = view.findViewById(incrementButtonID);
        button.setTag(seekBar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBarIncrement((SeekBar)view.getTag());
            }
        });
        return seekBar;
    }

    /**
     * Makes two toggle buttons act as one yes/no switch: checking one unchecks the other. Initial
     * states are set before the listeners, so they do not fire. Only the yes button's changes
     * reach onCheckedChangeListener; a tap on no reaches it through the flip it causes on yes.
     * Trace: tapping no checks it, its listener unchecks yes, and yes's listener sets no to true,
     * which is unchanged, so the chain stops and the caller sees false.
     */
    protected static ToggleButton toggleButtonConfigurate(View view, int yesID, int noID, boolean isChecked, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        final ToggleButton toggleButtonYes = (ToggleButton)view.findViewById(yesID);
        final ToggleButton toggleButtonNo = (ToggleButton)view.findViewById(noID);
        toggleButtonYes.setChecked(isChecked);
        toggleButtonNo.setChecked(!isChecked);
        toggleButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                toggleButtonNo.setChecked(!isChecked);
                if (onCheckedChangeListener != null)
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
            }
        });
        toggleButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                toggleButtonYes.setChecked(!isChecked);
            }
        });
        return toggleButtonYes;
    }
}
