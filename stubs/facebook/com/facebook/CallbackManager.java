// Stand-in for the Facebook SDK: receives activity results; none come from Facebook here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /**
     * @return always false: no activity result here belongs to Facebook
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
