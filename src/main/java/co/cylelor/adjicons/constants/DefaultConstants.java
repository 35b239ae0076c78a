/*
 * Holds the app-wide constants as static fields: request codes, fragment tags, intent extra and
 * tag keys, separators, push and preference keys, social-login settings, sharing text and image
 * size codes. There are no methods, so other classes use these values only by reading them.
 * APP_CACHE_DIR is computed once, when the class is first initialized, rather than written as a
 * literal. FB_READ_PERMISSIONS, FB_PUBLISH_PERMISSIONS and Mint_Key are not final, so any class
 * can replace them and every later reader sees the new value.
 */
package co.cylelor.adjicons.constants;

import android.os.Environment;

import co.cylelor.adjicons.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class DefaultConstants {

    //----------========== Application Specific ==========----------//
    public static final String APP = "Adjicons";
    public static final String APP_PKG = "co.cylelor.adjicons";
    /**
     * Built from the device's external storage root when the class loads; for a root of
     * /storage/emulated/0 the result is /storage/emulated/0/Adjicons. A change of storage root
     * after that point is not picked up.
     */
    public static final String APP_CACHE_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + APP;

    public static final String SYMBOL_percentage = "%";

    /**
     * The four request codes are distinct (1001 to 1004), so a result handler comparing against
     * them can tell which request returned.
     */
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_GALLERY = 1002;
    public static final int REQUEST_CATEGORIES = 1003;
    public static final int REQUEST_CODE_SHARE_TO_MESSENGER = 1004;
    public static final int FRAGMENT_CONTAINER_ID = R.id.fl_fragment_container;
    public static final String FRAGMENT_TAG_ = "";
    public static final String FRAGMENT_TAG_WEBVIEW = "fragment_tag_webview";
    public static final String FRAGMENT_TAG_ADJICONS = "fragment_tag_adjicons";
    public static final String FRAGMENT_TAG_CREATE_ADJICON = "fragment_tag_create_adjicon";
    public static final String FRAGMENT_TAG_SETTINGS = "fragment_tag_settings";

    public static final String SEPARATOR_FILE = "/";
    public static final String SEPARATOR_KEY_VALUE = ":";
    public static final String SEPARATOR_COMMA = ",";
    public static final String SEPARATOR_DESH = "-";

    /**
     * Each EXTRA_ key below starts with this prefix string, so a new key should keep the same
     * prefix to stay consistent.
     */
    public static final String EXTRA_ = "extra_";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CATEGORIES = "extra_categories";
    public static final String EXTRA_SELECTED_VALUE = "extra_selected_value";
    public static final String EXTRA_ADJICON = "extra_adjicon";
    public static final String EXTRA_URL = "extra_url";

    /**
     * As with EXTRA_, every TAG_ key below begins with this prefix.
     */
    public static final String TAG_ = "tag_";
    public static final String TAG_CATEGORY_ID = "tag_category_id";
    public static final String TAG_CATEGORIES = "tag_categories";
    public static final String TAG_PRIVACY_POLLICY = "tag_privacy_policy";
    public static final String TAG_TEARMS_OF_SERVICES = "tag_tearms_of_services";

    public static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
    public static final boolean STATUS_TRUE = true;
    public static final boolean STATUS_FALSE = false;


    //----------========== GCM Specific ==========----------//

    public static final String DEVICE_TYPE_ANDROID = "1";

    /**
     * A broadcast is only delivered to a receiver whose filter uses this exact action string.
     */
    public static final String ACTION_BROADCAST_PUSH = "ACTION_BROADCAST_PUSH";

    /**
     * 1000 ms × 3600 s × 24 h × 7 days = 604,800,000 ms, one week. The product is computed in int
     * arithmetic before widening to long; it fits because it is below 2,147,483,647, but a longer
     * period could overflow.
     */
    public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;

    /**
     * Preference keys must stay unchanged across releases, or values saved under the old key are
     * no longer found.
     */
    public static final String PREF_GCM_DEVICE_TOKEN = "gcm_device_token";
    public static final String PREF_GCM_REGISTRATION_ID = "gcm_registration_id";
    public static final String PREF_GCM_APP_VERSION = "gcm_app_version";
    public static final String PREF_GCM_ON_SERVER_EXPIRATION_TIME = "gcm_on_server_expiration_time_ms";

    public static final String GOOGLE_CONSOLE_PROJECT_ID = "";
    public static final String GOOGLE_CONSOLE_API_KEY = "";


    //----------========== Facebook & Twitter Specific ==========----------//

    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * The array reference is final, but its elements can still be overwritten by any caller.
     */
    public static final String[] permissions = new String[]{"user_location", "publish_stream", "offline_access", "email", "publish_checkins"};
    /**
     * Arrays.asList returns a fixed-size list, so set() works while add() or remove() throw
     * UnsupportedOperationException. The field is also non-final and can be reassigned.
     */
    public static List<String> FB_READ_PERMISSIONS = Arrays.asList("public_profile", "email", "user_birthday", "user_photos");
    public static List<String> FB_PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    // Twitter Detail
    public static final String TWITTER_CALLBACK = "http://www.app-developer.example/";
    public static final String TWITTER_CONSUMER_KEY = "";
    public static final String TWITTER_SECRET_KEY = "";

    //----------========== Sharing Specific ==========----------//

    public static final String SHARING_APP_IMAGE = "https://pbs.twimg.com/profile_images/540702340269883393/ZAjg9VT1.jpeg";
    public static final String SHARING_CAPTION = "Adjicons is great app.";
    public static final String SHARING_PLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=com.cylelor.adjicon";
    /**
     * Joined into one string at compile time; the text ends with a newline followed by the same
     * store address as SHARING_PLAYSTORE_LINK.
     */
    public static final String SHARING_TEXT = "Hey Friends! Check out an amazing app to compliment friends. It's Adjicons for Messanger. Download the App now and share with your friends:\n" +
            "https://play.google.com/store/apps/details?id=com.cylelor.adjicon";


    //----------========== Preferences ==========----------//

    public static final String PREF_DEVICE_TOKEN = "device_token";
    public static final String PREF_IP_ADDRESS = "ip_address";
    public static final String PREF_LOCALE = "settings_locale";

    /**
     * Login keys share the login_ prefix.
     */
    public static final String PREF_LOGIN_RESPONSE = "login_response";
    public static final String PREF_LOGIN_STATUS = "login_status";
    public static final String PREF_LOGIN_USER_TYPE = "login_user_type";
    public static final String PREF_LOGIN_USER_ID = "login_user_id";
    public static final String PREF_LOGIN_SESSION_TOKEN = "login_session_token";
    public static final String PREF_LOGIN_FB_ID = "login_fb_id";
    public static final String PREF_LOGIN_USER_NAME = "login_user_name";
    public static final String PREF_LOGIN_USER_EMAIL = "login_user_email";
    public static final String PREF_LOGIN_USER_THUMBNAIL = "login_user_thumbnail";
    public static final String PREF_LOGIN_USER_PROF_PIC = "login_user_prof_pic";

    public static final String PREF_FB_ACCESS_TOKEN = "fb_access_token";
    public static final String PREF_FB_TOKEN_EXPIRY = "fb_token_expiry";
    public static final String PREF_TWIT_ACCESS_TOKEN = "twit_access_token";
    public static final String PREF_TWIT_TOKEN_SECRET = "twit_token_secret";

    //----------========== Mime types ==========----------//

    public static final String FILE_TYPE_IMAGE = "image";
    /**
     * Only the top-level type name, without a subtype.
     */
    public static final String FILE_TYPE_TEXT = "text";

    //----------========== Image Size ==========----------//

    public static final int IMAGE_TYPE_THUMB_1X = 100;
    public static final int IMAGE_TYPE_THUMB_1X_R = 101;
    public static final int IMAGE_TYPE_THUMB_2X = 200;
    public static final int IMAGE_TYPE_THUMB_2X_R = 201;
    public static final int IMAGE_TYPE_THUMB_3X = 300;
    public static final int IMAGE_TYPE_THUMB_3X_R = 301;
    /**
     * Each thumbnail scale has a plain code and an _R code one higher. FULL is 0, outside the
     * 100–301 thumbnail range.
     */
    public static final int IMAGE_TYPE_FULL = 0;

    /**
     * Mutable static field; a reassignment anywhere changes it for the whole process.
     */
    public static String Mint_Key = "YOUR_MINT_API_KEY";

}
