/*
 * Static helpers for Android views with no state of their own. One paints a fragment's view with
 * the theme's window background, one zeroes a view's top margin, and two read the window manager's
 * default display.
 */
package co.cylelor.adjicons.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class UiUtils {

    public static void setFragmentDefaultBackground(Fragment fragment){
        TypedValue outValue = new TypedValue();

        // Resolves windowBackground with references followed, so outValue holds either a color int
        // or a resource id. getActivity() and getView() must both be non-null, so call this only
        // once the fragment is attached and its view exists.
        fragment.getActivity().getTheme().resolveAttribute(android.R.attr.windowBackground, outValue, true);
        if(outValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && outValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            //windowBackground is a color
            int color = outValue.data;
            fragment.getView().setBackgroundColor(color);
        } else {
            //windowBackground is not a color, probably a drawable
            fragment.getView().setBackgroundResource(outValue.resourceId);
        }

    }

    public static void clearAdjustmentActionBarOverlayMargin (View view){

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only RelativeLayout and FrameLayout params are changed; any other params type leaves the
        // view as it was. Passing the params back through setLayoutParams makes the view lay
        // itself out again.
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.topMargin = 0;
            view.setLayoutParams(params);
        }else if(layoutParams instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.topMargin = 0;
            view.setLayoutParams(params);
        }

    }


    public static DisplayMetrics getScreenSize(Context ctx){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills dm in place with the default display's size and density.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static Display getDisplaySize(Activity ctx){
        return ctx.getWindowManager().getDefaultDisplay();

    }


}
