// Stand-in for the Facebook SDK: the Messenger share dialog, which does not exist here.
package com.facebook.share.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.share.model.SharePhotoContent;

public class MessageDialog {

    /**
     * @return always false: there is no Messenger dialog here, so show is never reached
     */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public static void show(Activity activity, SharePhotoContent content) {
    }

    public static void show(Fragment fragment, SharePhotoContent content) {
    }
}
