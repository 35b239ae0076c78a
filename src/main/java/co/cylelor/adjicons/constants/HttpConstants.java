/*
 * Collects the server base URL, relative request paths, request parameter names and connection
 * timeouts for the app's HTTP calls. The request paths have no leading slash, so appending one to
 * HTTP_URL, whose default ends in a slash, produces a single separator. HTTP_URL and ip_url are
 * read from system properties once, at class initialization, so a property set after the class has
 * loaded has no effect.
 */
package co.cylelor.adjicons.constants;

public class HttpConstants {

    //----------========== APIs ==========----------//

    // Runs and tests point the app at another server through these system properties.
    public static final String HTTP_URL = System.getProperty("adjicons.http_url", "http://203.0.113.10:8085/stickerapp/api/v1-0/");
    public static final String HTTP_URL_TERMS_OF_SERVICES = "http://www.app-maker.example/tos.html";
    public static final String HTTP_URL_PRIVACY_POLICY = "https://www.iubenda.com/privacy-policy/813284/full-legal";
    /**
     * Appended to the base URL, so the default base plus this path ends in
     * .../v1-0/authentication/loginfb.
     */
    public static final String RQ_LOGIN = "authentication/loginfb";
    public static final String RQ_LOGOUT = "authentication/logout";
    public static final String RQ_STICKERS_ALL = "stickers/all";
    public static final String RQ_STICKERS_CATEGORY_ALL = "stickers/categories/all";
    public static final String RQ_ADJICON = "adjicon/all";
    public static final String RQ_SEND_STICKER = "stickers/send";

    //----------========== Parameters ==========----------//

    public static final String PARAM_DEVICE_TOKEN = "device-token";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_LOGIN_USER_ID = "login_user_id";
    public static final String PARAM_FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
    public static final String PARAM_REGISTER_USERNAME = "username";
    public static final String PARAM_REGISTER_PASSWORD = "password";
    public static final String PARAM_REGISTER_EMAIL = "email";
    /**
     * Two names are used for a device token: "token" here for registration and "device-token" in
     * PARAM_DEVICE_TOKEN. Pick the constant that matches the request being built.
     */
    public static final String PARAM_REGISTER_DEVICE_TOKEN = "token";
    public static final String PARAM_REGISTER_DEVICE_TYPE = "device_type";
    public static final String PARAM_REGISTER_PROFILE_PIC = "photo";

    public static final String PARAM_REGISTER_GCM_REG_ID = "register_id";


    /**
     * Key names are sent exactly as written, so they must match what the server expects.
     */
    public static final String PARAM_SEND_STICKER_ID = "id";
    public static final String PARAM_SEND_STICKER_IP = "ip";
    public static final String PARAM_SEND_STICKER_NAME = "name";
    public static final String PARAM_SEND_STICKER_SHORT_CODE = "short_code";
    public static final String PARAM_SEND_STICKER_CATEGORY_ID = "category_id";

    //----------========== Connection Parameters ==========----------//

    public static final int HTTP_CONNECTION_TIMEOUT = 60000; // 1 minute 
    /**
     * Both timeouts are in milliseconds as int values; 60000 ms is 60 seconds.
     */
    public static final int HTTP_SO_TIMEOUT = 60000; // 1 minutes 

    public static final String AUTHEMTICATION_USERNAME = "";
    public static final String AUTHEMTICATION_PASSWORD = "";

    /**
     * Uses the default address when the adjicons.ip_url property is unset, and like HTTP_URL it is
     * fixed once the class has loaded.
     */
    public static final String ip_url = System.getProperty("adjicons.ip_url", "http://wtfismyip.com/text");

}
