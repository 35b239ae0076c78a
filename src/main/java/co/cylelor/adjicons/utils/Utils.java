/*
 * Static helpers with no shared state: a short toast, a check for a connected network, Gson
 * conversion both ways, creating an image file in the app cache and writing a bitmap into it, and
 * hiding the soft keyboard. createImageFile returns a new empty file whose path savebitmap can
 * then fill.
 */
package co.cylelor.adjicons.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import co.cylelor.adjicons.constants.DefaultConstants;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, for example in airplane
        // mode, so the null check must come before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getJsonFromObject(Object object) {
        // A plain Gson serializes every non-transient field and ignores the @Expose annotations,
        // because excludeFieldsWithoutExposeAnnotation is never set.
        return new Gson().toJson(object);
    }

    public static <T> T getObjectFromJson(String json, Class<T> classOfT) {
        // Input that is not JSON, such as an HTML error page, makes fromJson throw the unchecked
        // JsonSyntaxException, so callers must catch it themselves.
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * A new, empty .jpg file in APP_CACHE_DIR, which is made when missing.
     */
    public static File createImageFile() throws IOException {
        File dir = new File(DefaultConstants.APP_CACHE_DIR);
        // The exists check comes first because mkdirs returns false when the directory is already
        // there, and that case must not throw.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile inserts a generated part between the prefix and the suffix, so each call
        // creates a distinct, empty file instead of overwriting an earlier one.
        return File.createTempFile("adjicon_", ".jpg", dir);
    }

    /**
     * Writes the bitmap to path as a JPEG, the type the Messenger share declares.
     */
    public static void savebitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // 100 is the highest JPEG quality, and the finally block closes the stream even when
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    public static void hideSoftKeyboard(View view, Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view, so the view must be attached to a window when this
        // runs.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
