/*
 * Sets one asset font on a view and, recursively, on every descendant, finding a
 * setTypeface(Typeface) method by reflection so any view class that declares one is covered.
 */
package ru.quatanex.commonlib.system;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class FontHelper {
    public static final String DEFAULT_FONT = "fonts/airborne_pilot.ttf";

    public static void applyFont(final Context context, final View root, String fontAssetPath) {
        if (root instanceof ViewGroup){
            int count = ((ViewGroup) root).getChildCount();
            for(int i = 0; i < count; i++){
                applyFont(context,((ViewGroup)root).getChildAt(i), fontAssetPath);
            }
        }
        try{
            // getDeclaredMethod sees only methods declared by the view's own class, not inherited
            // ones; views without one throw here and are silently skipped.
            Method method = root.getClass().getDeclaredMethod("setTypeface", new Class[]{ Typeface.class});
            // The typeface is loaded anew for each matching view.
            method.invoke(root, Typeface.createFromAsset(context.getAssets(), fontAssetPath));
        }catch(Exception e){
        }
    }
    public static void applyFont(final Context context, final View root) {
        applyFont(context, root, DEFAULT_FONT);
    }
}
