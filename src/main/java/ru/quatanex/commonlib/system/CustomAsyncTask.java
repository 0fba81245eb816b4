/*
 * AsyncTask base whose fragment reference can be swapped while it runs, so a background step can
 * wait for a live fragment before touching it. The constructor registers the task with
 * CustomApplication under the fragment's class and the given id. The application later calls
 * setFragment(null) and setFragment(fragment) across detach and attach, which fire the two hooks
 * and wake any thread blocked in getFragmentOrWait.
 */
package ru.quatanex.commonlib.system;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

public abstract class CustomAsyncTask<TParams, TProgress, TResult> extends AsyncTask<TParams,TProgress,TResult> {
    /**
     * Lock guarding _fragment and the flag, and the object waiters sleep on.
     */
    private Object monitorObject = new Object();
    private Fragment _fragment;
    private boolean isFragmentEnabled = false;
    protected CustomApplication _application;

    public CustomAsyncTask(Fragment fragment, String id){
        // onFragmentAttached already fires here, during construction.
        setFragment(fragment);
        // Requires the fragment to be attached to an activity whose application is a
        // CustomApplication, or this line throws.
        _application = (CustomApplication) fragment.getActivity().getApplication();
        _application.addTask(fragment, id, this);
    }
    public Fragment getFragment() {
        return _fragment;
    }
    /**
     * Blocks until a non-null fragment is set. An interrupt, such as cancel(true), ends the wait
     * with null and keeps the thread's interrupted flag.
     */
    public Fragment getFragmentOrWait(){
        synchronized (monitorObject){
            while(!isFragmentEnabled) {
                try {
                    monitorObject.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return getFragment();
        }
    }
    public void setFragment(Fragment fragment) {
        synchronized (monitorObject){
            _fragment = fragment;
            // The flag is what the wait loop tests, and it is updated under the same lock.
            isFragmentEnabled = (_fragment != null);
            if (isFragmentEnabled){
                onFragmentAttached();
                // Wakes every waiting thread; both hooks run while the lock is held.
                monitorObject.notifyAll();
            }else{
                onFragmentDetached();
            }
        }
    }
    protected void onFragmentAttached(){}
    protected void onFragmentDetached(){}
    public static void removeTask(Fragment fragment, String key){
        // Failures, such as a fragment with no activity, are printed and ignored.
        try {
            Activity activity = fragment.getActivity();
            CustomApplication application = (CustomApplication) activity.getApplication();
            application.removeTask(fragment, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static CustomAsyncTask<?,?,?> getSavedTask(Fragment fragment,String key){
        // Unlike removeTask, this throws if the fragment has no activity.
        Activity activity = fragment.getActivity();
        CustomApplication application = (CustomApplication) activity.getApplication();
        return application.getTask(fragment, key);
    }
}
