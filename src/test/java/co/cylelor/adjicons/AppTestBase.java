package co.cylelor.adjicons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import co.cylelor.adjicons.models.core.AdjiconType;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stickerapp.StickerServer;

/**
 * Runs the app against the stand-in server, with the process-wide state of the app reset for each
 * test, as a fresh process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StickerServer server;

    @BeforeClass
    public static void startServer() {
        server = StickerServer.start();
    }

    @Before
    public void resetProcessState() {
        server.clearReports();
        AccessToken.setCurrentAccessToken(null);
        Adjicon.adjiconsTypes = new ArrayList<AdjiconType>();
        Adjicon.adjiconType = new AdjiconType();
        Adjicon.mPicking = false;
        HomeActivity.canGoBack = false;
    }

    @After
    public void dropHeldAnswers() {
        Adjicon.httpClient = null;
    }

    /**
     * From now on each answer of the server reaches the app only once release is counted down,
     * with body in place of its own where body is given.
     */
    protected static void holdAnswers(CountDownLatch release, String body) throws Exception {
        waitUntil(() -> Adjicon.DEFAULT_PREF.contains("ip_address"));
        DefaultHttpClient client = new DefaultHttpClient();
        client.addResponseInterceptor((response, context) -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (body != null) {
                response.setEntity(new StringEntity(body));
            }
        });
        Adjicon.httpClient = client;
    }

    /** Runs the main looper until the condition holds, while the async tasks work. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static HomeActivity startHomeLoggedIn() {
        return homeLoggedIn().get();
    }

    protected static ActivityController<HomeActivity> homeLoggedIn() {
        Adjicon.DEFAULT_PREF.edit().putBoolean("login_status", true).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The pager's fragment at a page (0 create, 1 adjicons, 2 settings). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(HomeActivity home, int position) {
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + position);
    }

    protected static void installMessenger() {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
    }

    protected static List<JsonObject> reportsAfterSend() throws Exception {
        waitUntil(() -> !server.reports().isEmpty());
        return server.reports();
    }
}
