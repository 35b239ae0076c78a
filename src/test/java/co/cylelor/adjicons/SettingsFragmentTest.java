/*
 * Clicks the settings page, page 2 of a logged-in home screen: sharing the app, the privacy policy
 * shown over the pager, and logout, including a logout whose answer comes after the screen is
 * destroyed. Logout clears the access token at once, and clears the stored login once the server
 * answers.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.facebook.AccessToken;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SettingsFragmentTest extends AppTestBase {

    private HomeActivity home;

    /**
     * Idling the main looper after the click lets work posted by the click run before the
     * assertions.
     */
    private void click(int id) {
        page(home, 2).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareAppSendsTheStoreLinkAsText() {
        home = startHomeLoggedIn();
        click(R.id.tv_settings_shareApp);

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is checked; any text before the link may change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.cylelor.adjicon"));
    }

    @Test
    public void privacyPolicyOpensOverThePagerAndBackReturns() {
        home = startHomeLoggedIn();
        // Settings has to be the current page so that going back restores the "Settings" title.
        home.vpPager.setCurrentItem(2);
        click(R.id.tv_settings_privacyPolicy);

        assertEquals(View.GONE, home.vpPager.getVisibility());
        // The page opens in a web view inside the fragment container, which replaces the hidden
        // pager.
        WebView web = (WebView) home.fl_fragment_container.findViewById(R.id.webview);
        assertEquals("https://www.iubenda.com/privacy-policy/813284/full-legal", shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy Policy", home.tv_header_title.getText().toString());

        home.onBackPressed();
        assertEquals(View.VISIBLE, home.vpPager.getVisibility());
        assertEquals(View.GONE, home.fl_fragment_container.getVisibility());
        assertEquals("Settings", home.tv_header_title.getText().toString());
    }

    @Test
    public void logoutClearsTokenAndStoredLoginAndOpensLogin() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("token-alice"));
        home = startHomeLoggedIn();
        // Setting a user name here lets the test see logout blank it: the key stays with "", so
        // the null default is not returned.
        Adjicon.DEFAULT_PREF.edit().putString("login_user_name", "Alice Example").commit();

        click(R.id.tv_settings_logout);
        // The access token is gone right after the click, before the server answers; the rest
        // waits until the screen finishes.
        assertNull(AccessToken.getCurrentAccessToken());
        waitUntil(home::isFinishing);

        assertFalse(Adjicon.DEFAULT_PREF.getBoolean("login_status", true));
        assertEquals("", Adjicon.DEFAULT_PREF.getString("login_user_name", null));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries exactly these two flags, which clear the task's stack above it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    }

    @Test
    public void logoutAnsweredAfterTheScreenHasGoneStillClearsTheLogin() throws Exception {
        // A latch of one holds the logout answer until the activity has been paused, stopped and
        // destroyed; waiting on the preference then shows the login is cleared anyway.
        CountDownLatch release = new CountDownLatch(1);
        holdAnswers(release, null);
        ActivityController<HomeActivity> controller = homeLoggedIn();
        home = controller.get();

        click(R.id.tv_settings_logout);
        controller.pause().stop().destroy();
        release.countDown();

        waitUntil(() -> !Adjicon.DEFAULT_PREF.getBoolean("login_status", true));
    }
}
