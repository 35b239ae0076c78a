/*
 * Runs the app as a user would start it rather than testing it: the server, the application from
 * the manifest, the launcher activity and each activity it hands over to, then prints what is on
 * screen and saves a picture of it. It does not extend AppTestBase, so no app state is reset
 * first.
 */
package co.cylelor.adjicons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stickerapp.StickerServer;

/**
 * The README's start (not a test): the stand-in server on 127.0.0.1, the application from the
 * manifest, its launcher activity and whatever that hands over to; prints the screen's texts and
 * draws it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        // The server is started once for the class; its handle is not kept.
        StickerServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        // Each built activity that finishes at once hands over to the next activity it started,
        // and the loop stops at the first that stays or when none was started. With no stored
        // login, the launcher's home screen finishes and hands over to login.
        do {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } while (activity.isFinishing() && (intent = shadowOf(app).getNextStartedActivity()) != null);
        // One second of looper time lets delayed views appear, such as the login button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Showing: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The class runs in native graphics mode, under which draw renders real pixels into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Drawn to " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first in child order and skips any view that is not shown, with
     * its whole subtree. A TextView with text prints that text; any other view, or a TextView with
     * empty text, prints its content description if it has one.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  image: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
