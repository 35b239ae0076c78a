/*
 * Drives the login screen against the test server, which knows the token "token-alice" and not
 * "token-unknown". A click on the image button sends the current access token. A good answer saves
 * the session in the default preferences and starts the home screen; a rejected token, a reply
 * that is not JSON and a missing network each show a toast and keep the screen.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import co.cylelor.adjicons.models.wrapper.Login_Rs;
import co.cylelor.adjicons.utils.Utils;

import com.facebook.AccessToken;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /** Starts the login screen and lets its delay pass, which shows the image button. */
    private LoginActivity startLogin() {
        // The image button appears only after a delay; running the main looper 400 ms lets it
        // pass, as the first test checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return login;
    }

    @Test
    public void facebookTokenLogsInSavesTheSessionAndOpensHome() throws Exception {
        LoginActivity login = startLogin();
        assertEquals(View.VISIBLE, login.imgbtn_login_fb.getVisibility());
        // The token is read on the click, so it has to be set before it.
        AccessToken.setCurrentAccessToken(new AccessToken("token-alice"));

        login.imgbtn_login_fb.performClick();
        // waitUntil runs the looper, which delivers the async login result that finishes the
        // screen.
        waitUntil(login::isFinishing);

        assertTrue(Adjicon.DEFAULT_PREF.getBoolean("login_status", false));
        assertEquals("Alice Example", Adjicon.DEFAULT_PREF.getString("login_user_name", ""));
        assertEquals("token-alice", Adjicon.DEFAULT_PREF.getString("fb_access_token", ""));
        // The whole reply is kept as JSON, and the session token is kept again under its own key;
        // the two must match.
        Login_Rs saved = Utils.getObjectFromJson(Adjicon.DEFAULT_PREF.getString("login_response", ""), Login_Rs.class);
        assertEquals("alice@example.com", saved.getUser().getEmail());
        assertEquals(saved.getSessionToken(), Adjicon.DEFAULT_PREF.getString("login_session_token", ""));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failuresShowToastsAndKeepTheScreen() throws Exception {
        LoginActivity login = startLogin();
        // The server rejects this token, and the app shows the same connection error as for the
        // unparsable reply below.
        AccessToken.setCurrentAccessToken(new AccessToken("token-unknown"));

        login.imgbtn_login_fb.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.strConnectionError), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(Adjicon.DEFAULT_PREF.getBoolean("login_status", false));

        // A known token, but the reply is not JSON.
        ShadowToast.reset();
        // A latch of zero holds nothing; only the body is replaced, with text that cannot be
        // parsed as JSON.
        holdAnswers(new CountDownLatch(0), "<html>Service Unavailable</html>");
        AccessToken.setCurrentAccessToken(new AccessToken("token-alice"));
        login.imgbtn_login_fb.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.strConnectionError), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast is read right after the click without waiting, so the
        // check runs before any request, and nothing is started.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.imgbtn_login_fb.performClick();
        assertEquals(login.getString(R.string.strPlzChkUrInternetCnctn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginGoesStraightHomeAndNoLoginLogsFacebookOut() {
        // With no stored login, starting the screen clears the current access token.
        AccessToken.setCurrentAccessToken(new AccessToken("token-alice"));
        startLogin();
        assertNull(AccessToken.getCurrentAccessToken());

        // With a stored login the screen finishes at once and starts the home screen.
        Adjicon.DEFAULT_PREF.edit().putBoolean("login_status", true).commit();
        LoginActivity login = startLogin();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
