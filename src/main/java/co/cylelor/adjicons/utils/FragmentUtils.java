package co.cylelor.adjicons.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Puts a new fragment of the given class, with args, in the container.
     */
    public static void loadFragmentInRoot(FragmentActivity activity, int containerId, Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        replace(activity, containerId, fragmentClass, args, tag).commit();
    }

    /**
     * As loadFragmentInRoot, and adds the change to the back stack under tag.
     */
    public static void loadFragmentInBackstack(FragmentActivity activity, int containerId, Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        replace(activity, containerId, fragmentClass, args, tag).addToBackStack(tag).commit();
    }

    private static FragmentTransaction replace(FragmentActivity activity, int containerId, Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
        return activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag);
    }
}
