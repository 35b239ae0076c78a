/*
 * Keeps app-wide static state for the whole process: the default SharedPreferences, four typefaces
 * loaded from bundled font files, lists of adjicon models and the Messenger pick state. onCreate
 * fills the preferences and typefaces before any activity starts, so HomeActivity and
 * LoginActivity can read these fields directly.
 */
package co.cylelor.adjicons;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import co.cylelor.adjicons.async.getIpAsync;
import co.cylelor.adjicons.models.core.AdjiconType;

import com.facebook.messenger.MessengerThreadParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

public class Adjicon extends Application {
    public static DefaultHttpClient httpClient;
    public static SharedPreferences DEFAULT_PREF;

    public static Typeface DIN;
    public static Typeface DIN_M;
    public static Typeface DIN_B;
    public static Typeface DIN_L;
    public static ArrayList<AdjiconType> adjiconsTypes = new ArrayList<AdjiconType>();
    public static ArrayList<co.cylelor.adjicons.models.core.Adjicon> adjicons = new ArrayList<co.cylelor.adjicons.models.core.Adjicon>();
    public static AdjiconType adjiconType = new AdjiconType();
    public static boolean LOGIN_STATUS = false;
    /**
     * Set to true when an activity is started with ACTION_PICK; mThreadParams, metadata and
     * participantIds then hold the Messenger thread data copied from that intent.
     */
    public static boolean mPicking = false;
    public static String metadata = "";
    public static List<String> participantIds = new ArrayList<String>();
    public static MessengerThreadParams mThreadParams;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be assigned here, since HomeActivity.onCreate and the LoginActivity timer read
        // DEFAULT_PREF as soon as they run.
        DEFAULT_PREF = PreferenceManager.getDefaultSharedPreferences(this);
        new getIpAsync(this).execute();

        DIN = Typeface.createFromAsset(getAssets(), "Fonts/DINPro-Regular.ttf");
        DIN_M = Typeface.createFromAsset(getAssets(), "Fonts/DINPro-Medium.ttf");
        DIN_B = Typeface.createFromAsset(getAssets(), "Fonts/DINPro-Bold.ttf");
        DIN_L = Typeface.createFromAsset(getAssets(), "Fonts/DINProLight.ttf");
    }

    /**
     * Returns the telephony device ID, or an empty string when the manager reports none, so
     * LoginActivity.LoginFB can store and send it without a null check.
     */
    public static String getDeviceID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        deviceId = deviceId == null ? "" : deviceId;
        return deviceId;
    }


}
