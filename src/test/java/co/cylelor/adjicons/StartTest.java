/*
 * Starts the launcher activity with no stored login and checks what happens at start: the launcher
 * is the home screen, it finishes at once and hands over to login, the fonts are loaded, and an ip
 * address is stored.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void launcherWithoutLoginStoresIpLoadsFontsAndHandsOverToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        // No login is stored, so the home screen finishes during setup and starts login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Adjicon.DIN_L);
        // The address is stored by async work, so the test waits for the key before it reads the
        // server's host.
        waitUntil(() -> Adjicon.DEFAULT_PREF.contains("ip_address"));
        assertEquals("127.0.0.1", Adjicon.DEFAULT_PREF.getString("ip_address", ""));
    }
}
