// Stand-in for the Facebook SDK: initialization, which has nothing to set up here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
