/*
 * Keeps async tasks in a two-level map, keyed first by the fragment's class canonical name and
 * then by a caller-chosen id, so any instance of the same fragment class finds the same tasks.
 * CustomAsyncTask registers itself through addTask. detach clears each stored task's fragment, and
 * attach hands a new instance to every stored task. The application context is also exposed
 * statically once onCreate has run.
 */
package ru.quatanex.commonlib.system;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CustomApplication extends Application{
    private Map<String, Map<String,CustomAsyncTask<?,?,?>>> _tasksByFragment = new HashMap<>();
    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return CustomApplication.context;
    }

    public void onCreate() {
        super.onCreate();
        CustomApplication.context = getApplicationContext();
    }

    public CustomAsyncTask<?,?,?> getTask(Fragment fragment, String id){
        // Local and anonymous classes have a null canonical name, so they all share the null key,
        // which HashMap accepts.
        String fragmentName = fragment.getClass().getCanonicalName();
        Map<String,CustomAsyncTask<?,?,?>> tmp = _tasksByFragment.get(fragmentName);
        if (tmp == null){
            return null;
        }
        // Returns null when the class has no tasks or the id is unknown.
        return tmp.get(id);
    }
    public void addTask(Fragment fragment, String id, CustomAsyncTask<?,?,?> task){
        String fragmentName = fragment.getClass().getCanonicalName();
        Map<String,CustomAsyncTask<?,?,?>> tmp = _tasksByFragment.get(fragmentName);
        if (tmp == null){
            tmp = new HashMap<>();
            _tasksByFragment.put(fragmentName,tmp);
        }
        // A second task under the same class and id replaces the first.
        tmp.put(id,task);
    }
    public void removeTask(Fragment fragment, String id){
        String fragmentName = fragment.getClass().getCanonicalName();
        Map<String,CustomAsyncTask<?,?,?>> tmp = _tasksByFragment.get(fragmentName);
        if (tmp != null){
            tmp.remove(id);
            // Drops empty inner maps so the outer map only holds classes that still have tasks.
            if (tmp.size() == 0){
                _tasksByFragment.remove(fragmentName);
            }
        }
    }
    public void detach(Fragment fragment){
        String fragmentName = fragment.getClass().getCanonicalName();
        Map<String,CustomAsyncTask<?,?,?>> tmp = _tasksByFragment.get(fragmentName);
        if (tmp != null){
            for (CustomAsyncTask<?,?,?> task: tmp.values()){
                task.setFragment(null);
            }
        }
    }
    public void attach(Fragment fragment){
        String fragmentName = fragment.getClass().getCanonicalName();
        Map<String,CustomAsyncTask<?,?,?>> tmp = _tasksByFragment.get(fragmentName);
        if (tmp != null){
            for (CustomAsyncTask<?,?,?> task: tmp.values()){
                task.setFragment(fragment);
            }
        }
    }
}
