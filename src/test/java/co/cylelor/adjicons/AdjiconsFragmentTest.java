/*
 * Robolectric tests of the adjicons page of HomeActivity, run against the test server that
 * AppTestBase provides. They check the category grid and its tabs, the search across categories,
 * the sticker dialog's send and share actions, the report posted after a send, the fallbacks when
 * Messenger is missing or the device is offline, and the Messenger pick flow. The helpers keep the
 * activity under test in home. Every view lookup goes through that activity's page, and
 * openSticker clicks a grid cell and idles the main looper so the dialog is shown before it is
 * returned.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.messenger.MessengerUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AdjiconsFragmentTest extends AppTestBase {

    private HomeActivity home;

    /**
     * The categories arrive asynchronously, so the test waits until the grid has at least one
     * child, which means its adapter is filled and laid out. Assigning home first makes later
     * lookups use this activity.
     */
    private HomeActivity startLoaded(HomeActivity activity) throws Exception {
        home = activity;
        waitUntil(() -> grid().getChildCount() > 0);
        return home;
    }

    private View view(int id) {
        // Lookups go through page 1 of whatever activity home holds at the time, so after a
        // recreate they follow the new activity.
        return page(home, 1).getView().findViewById(id);
    }

    private GridView grid() {
        return (GridView) view(R.id.gv_adjicon);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int background(View parent, int id) {
        // The cast requires a ColorDrawable background. getColor returns ARGB, so an opaque
        // category colour is expected with 0xFF in front, e.g. 0xFFE65100.
        return ((ColorDrawable) parent.findViewById(id).getBackground()).getColor();
    }

    private void clickTab(int position) {
        ((ViewGroup) view(R.id.lnr_adjicons_category_container)).getChildAt(position).performClick();
        // Idling runs the UI work the click posted, so assertions see the newly selected tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an adjicon of the grid and returns the sticker dialog, laid out. */
    private Dialog openSticker(int position) {
        return openSticker(grid(), position);
    }

    private static Dialog openSticker(GridView grid, int position) {
        // getChildAt indexes the visible children, so position must be a cell on screen. With the
        // grid scrolled to the top, child index and adapter position are the same.
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertImageFile(Intent intent) {
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing needs a file: Uri, and a length above zero shows the JPEG was written rather
        // than left empty, as it is just after createImageFile.
        assertEquals("file", stream.getScheme());
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void gridShowsFirstCategoryAndTabsSwitchIt() throws Exception {
        startLoaded(startHomeLoggedIn());
        View first = grid().getChildAt(0);
        // The first category has four adjicons. The first one, HP, shows its name with a leading
        // '#'.
        assertEquals(4, grid().getAdapter().getCount());
        assertEquals("HP", text(first, R.id.tv_single_grid_shortcode));
        assertEquals("#Happy", text(first, R.id.tv_single_grid_hashtag));
        assertEquals(0xFFE65100, background(first, R.id.tv_single_grid_shortcode));
        ViewGroup tabs = (ViewGroup) view(R.id.lnr_adjicons_category_container);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Love", text(tabs.getChildAt(1), R.id.tv_single_category_name));
        EditText search = (EditText) view(R.id.edt_adjicon_search);
        // The search hint follows the selected category's name, and it changes to Love after the
        // tab switch below.
        assertEquals("Happy", search.getHint().toString());

        clickTab(1);
        assertEquals("#hugs", text(grid().getChildAt(0), R.id.tv_single_grid_hashtag));
        assertEquals(0xFFAD1457, background(grid().getChildAt(0), R.id.tv_single_grid_shortcode));
        assertEquals("Love", search.getHint().toString());
        // Only the selected tab shows its selection image, and the others are set INVISIBLE.
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.iv_single_category_selection_image).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.iv_single_category_selection_image).getVisibility());
    }

    @Test
    public void categoriesThatAreNotJsonShowAConnectionError() throws Exception {
        // A latch already at zero holds nothing back, and the categories body is HTML, so parsing
        // fails. The page must then show the connection-error toast and leave the grid empty.
        holdAnswers(new CountDownLatch(0), "<html>Service Unavailable</html>");
        home = startHomeLoggedIn();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.strConnectionError), ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid().getAdapter().getCount());
    }

    @Test
    public void categoriesArrivingAfterTheScreenHasGoneAreDropped() throws Exception {
        // A latch of one holds the categories answer until countDown, so the activity can be
        // destroyed while its request is still open.
        CountDownLatch release = new CountDownLatch(1);
        holdAnswers(release, null);
        ActivityController<HomeActivity> controller = homeLoggedIn();
        Dialog loading = ShadowDialog.getLatestDialog();

        // The activity is destroyed before the answer is released, and the test passes once the
        // loading dialog is no longer showing.
        controller.pause().stop().destroy();
        release.countDown();
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void afterRotationTheStickerDialogWorksInTheNewActivity() throws Exception {
        installMessenger();
        ActivityController<HomeActivity> controller = homeLoggedIn();
        startLoaded(controller.get());
        // recreate stands for a rotation, and startLoaded points home at the new activity after
        // its grid has loaded.
        startLoaded(controller.recreate().get());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isNetworkAvailable returns false, so sending shows the
        // offline toast instead of sharing.
        shadowOf(cm).setActiveNetworkInfo(null);

        openSticker(0).findViewById(R.id.rl_share_send).performClick();

        // The offline toast is made with the activity shown, not the one the rotation destroyed.
        assertSame(home, ReflectionHelpers.getField(ShadowToast.getLatestToast(), "mContext"));
    }

    @Test
    public void searchGroupsNamePrefixMatchesOfAllCategoriesIgnoringCase() throws Exception {
        startLoaded(startHomeLoggedIn());
        EditText search = (EditText) view(R.id.edt_adjicon_search);
        ViewGroup results = (ViewGroup) view(R.id.lnr_adjicon_search_container);

        // Typing "h" hides the grid and shows one group for each category with a name starting
        // with h, in category order.
        search.setText("h");
        assertEquals(View.VISIBLE, view(R.id.srclvw_adjicon_search).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < results.getChildCount(); i++) {
            groups.add(text(results.getChildAt(i), R.id.tv_single_search_category));
        }
        assertEquals(Arrays.asList("Happy", "Love", "Cool"), groups);
        GridView happy = (GridView) results.getChildAt(0).findViewById(R.id.exgrdview_single_search_grid);
        // In Happy, both Happy and Hopeful start with h.
        assertEquals(2, happy.getAdapter().getCount());

        // Matching ignores case, so "HO" matches Hopeful in Happy and Hot in Cool. Love has no
        // match, so only two groups remain.
        search.setText("HO");
        assertEquals(2, results.getChildCount());
        assertEquals("Cool", text(results.getChildAt(1), R.id.tv_single_search_category));

        // An empty query hides the results and shows the grid again.
        search.setText("");
        assertEquals(View.GONE, view(R.id.srclvw_adjicon_search).getVisibility());
        assertEquals(View.VISIBLE, grid().getVisibility());
    }

    @Test
    public void sendWritesTheStickerForMessengerAndReportsIt() throws Exception {
        installMessenger();
        startLoaded(startHomeLoggedIn());
        Dialog dialog = openSticker(0);
        assertEquals("HP", text(dialog.getWindow().getDecorView(), R.id.tv_share_shortcode));

        dialog.findViewById(R.id.rl_share_send).performClick();

        // The share is started for a result, aimed at Messenger's package com.facebook.orca, with
        // the JPEG type the saved file has.
        Intent share = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.orca", share.getPackage());
        assertEquals("image/jpeg", share.getType());
        assertImageFile(share);
        assertFalse(dialog.isShowing());
        // The report sent after the share carries the category id, the adjicon's name, short code
        // and id, and the ip_address preference that getIpAsync stores.
        JsonObject report = reportsAfterSend().get(0);
        assertEquals("1", report.get("category_id").getAsString());
        assertEquals("Happy", report.get("name").getAsString());
        assertEquals("HP", report.get("short_code").getAsString());
        assertEquals("101", report.get("id").getAsString());
        assertEquals(Adjicon.DEFAULT_PREF.getString("ip_address", "?"), report.get("ip").getAsString());
    }

    @Test
    public void reportNamesTheCategoryOfTheStickerSent() throws Exception {
        installMessenger();
        startLoaded(startHomeLoggedIn());
        // Switching to Love makes the sticker sent below belong to category 2.
        clickTab(1);

        // The Facebook send button in the dialog leads to the same report as rl_share_send.
        openSticker(0).findViewById(R.id.view_facebook_sendButton).performClick();

        JsonObject report = reportsAfterSend().get(0);
        assertEquals("2", report.get("category_id").getAsString());
        assertEquals("201", report.get("id").getAsString());

        // From the search results, with the Love tab still shown: "Hot" of Cool.
        server.clearReports();
        ((EditText) view(R.id.edt_adjicon_search)).setText("ho");
        // Idling lets the search results be built before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Cool is the second group because Love has no name starting with "ho".
        ViewGroup cool = (ViewGroup) ((ViewGroup) view(R.id.lnr_adjicon_search_container)).getChildAt(1);
        assertEquals("Cool", text(cool, R.id.tv_single_search_category));
        openSticker((GridView) cool.findViewById(R.id.exgrdview_single_search_grid), 0)
                .findViewById(R.id.rl_share_send).performClick();

        report = reportsAfterSend().get(0);
        // The category id comes from the adjicon's own category, 3, and not from the Love tab that
        // is still selected.
        assertEquals("3", report.get("category_id").getAsString());
        assertEquals("301", report.get("id").getAsString());
    }

    @Test
    public void withoutMessengerTheStoreOpensAndNothingIsReported() throws Exception {
        startLoaded(startHomeLoggedIn());
        openSticker(0).findViewById(R.id.rl_share_send).performClick();
        // Without Messenger installed, sending opens the store page as a market: link.
        assertEquals("market://details?id=com.facebook.orca", shadowOf(home).getNextStartedActivity().getDataString());

        // With no store app to take market: links, the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.facebook.orca";
        // Only the web URL gets a resolver, and checkActivities(true) makes the market: intent
        // fail to resolve, so the app must fall back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        openSticker(0).findViewById(R.id.rl_share_send).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
        // Opening the store does not count as a send, so the server has received no report.
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void tappingThePreviewOpensTheShareSheet() throws Exception {
        startLoaded(startHomeLoggedIn());
        Dialog dialog = openSticker(1);

        dialog.findViewById(R.id.iv_share).performClick();

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("Short code : HF\nHashtag : #Hopeful", share.getStringExtra(Intent.EXTRA_TEXT));
        assertImageFile(share);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void openedFromMessengerHandsTheStickerBack() throws Exception {
        installMessenger();
        // Setting login_status first keeps HomeActivity from sending the user to LoginActivity.
        Adjicon.DEFAULT_PREF.edit().putBoolean("login_status", true).commit();
        // An ACTION_PICK intent with Messenger's extras makes the app keep picking mode, the
        // thread metadata and the participant ids in Adjicon's static fields.
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.putExtra(MessengerUtils.EXTRA_METADATA, "thread-7");
        pick.putStringArrayListExtra(MessengerUtils.EXTRA_PARTICIPANTS, new ArrayList<String>(Arrays.asList("u1", "u2")));
        startLoaded(Robolectric.buildActivity(HomeActivity.class, pick).setup().get());
        assertTrue(Adjicon.mPicking);
        assertEquals("thread-7", Adjicon.metadata);
        assertEquals(Arrays.asList("u1", "u2"), Adjicon.participantIds);

        openSticker(0).findViewById(R.id.rl_share_send).performClick();

        // In picking mode, a send returns the image to Messenger through the activity result and
        // finishes the activity, and it still posts a report.
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertImageFile(shadowOf(home).getResultIntent());
        assertEquals("Happy", reportsAfterSend().get(0).get("name").getAsString());
    }

    @Test
    public void openedFromMessengerBeforeLoginKeepsTheThreadThroughLogin() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.putExtra(MessengerUtils.EXTRA_METADATA, "thread-100");
        pick.putStringArrayListExtra(MessengerUtils.EXTRA_PARTICIPANTS, new ArrayList<String>(Arrays.asList("u3", "u4")));
        HomeActivity start = Robolectric.buildActivity(HomeActivity.class, pick).setup().get();
        // Not being logged in, HomeActivity starts LoginActivity. The test then starts
        // LoginActivity with that intent to check the thread data survives it.
        Intent toLogin = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Robolectric.buildActivity(LoginActivity.class, toLogin).setup();

        // After LoginActivity has started, the static fields still hold the thread's metadata and
        // participants.
        assertTrue(Adjicon.mPicking);
        assertEquals("thread-100", Adjicon.metadata);
        assertEquals(Arrays.asList("u3", "u4"), Adjicon.participantIds);
    }
}
