/*
 * Drives the create page, page 0 of a logged-in home screen, through its views by id. Each test
 * starts the home activity, waits until the categories have arrived from the server, and keeps the
 * home activity and the page's view for the helpers. A category is picked by feeding a result back
 * to the home activity for the wheel intent the page starts, so the page's result handling is what
 * gets checked. A send is checked twice: by the share intent started for a result and by the
 * report the server records.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateAdjiconFragmentTest extends AppTestBase {

    private HomeActivity home;
    private View screen;

    /**
     * Must run first in each test, since home and screen are set here and every helper reads them;
     * the wait is needed because the wheel's category list is built from the loaded categories.
     */
    private void startCreate() throws Exception {
        home = startHomeLoggedIn();
        waitUntil(() -> !Adjicon.adjiconsTypes.isEmpty());
        screen = page(home, 0).getView();
    }

    private EditText edit(int id) {
        return (EditText) screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a category through the wheel's result, as WheelActivity returns it. */
    private Intent pickCategory(String name) {
        // The click has to come first so that a started intent is recorded; receiveResult then
        // hands the chosen name back through the home activity to the page.
        screen.findViewById(R.id.lnr_create_adjicon_selectCategory).performClick();
        Intent wheel = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(wheel, Activity.RESULT_OK, new Intent().putExtra("extra_selected_value", name));
        return wheel;
    }

    private void send() {
        // Clearing toasts first keeps a toast left over from an earlier send from passing the next
        // assertion.
        ShadowToast.reset();
        screen.findViewById(R.id.rl_create_adjicon_send).performClick();
    }

    @Test
    public void pickedCategoryAndTypedTextsMakeTheStickerThatIsSentAndReported() throws Exception {
        // The share intent checked below targets this package, so it is installed before the
        // screen starts.
        installMessenger();
        startCreate();

        Intent wheel = pickCategory("Love");
        assertEquals(WheelActivity.class.getName(), wheel.getComponent().getClassName());
        // The wheel gets the category names in loaded order; the report below carries the
        // category's server id, 2 for "Love", not its index 1 in this array.
        assertArrayEquals(new String[]{"Happy", "Love", "Cool"}, wheel.getStringArrayExtra("extra_categories"));
        assertEquals("Love", text(R.id.tv_create_adjicon_selectCategory));
        assertEquals(0xFFAD1457, ((ColorDrawable) screen.findViewById(R.id.tv_create_adjicon_sticker_shortCode).getBackground()).getColor());
        assertEquals(0xFF880E4F, ((ColorDrawable) screen.findViewById(R.id.tv_create_adjicon_sticker_hashtag).getBackground()).getColor());

        edit(R.id.edt_create_adjicon_shortCode).setText("AB");
        // The preview texts follow the fields as typed, while the report's name drops the leading
        // hash: "#nice" becomes "nice".
        edit(R.id.edt_create_adjicon_hashtag).setText("#nice");
        assertEquals("AB", text(R.id.tv_create_adjicon_sticker_shortCode));
        assertEquals("#nice", text(R.id.tv_create_adjicon_sticker_hashtag));
        send();

        Intent share = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.orca", share.getPackage());
        JsonObject report = reportsAfterSend().get(0);
        assertEquals(2, report.get("category_id").getAsInt());
        assertEquals("nice", report.get("name").getAsString());
        assertEquals("AB", report.get("short_code").getAsString());
    }

    @Test
    public void sendChecksCategoryShortCodeAndHashtagInTurn() throws Exception {
        // The checks run in a fixed order: with a valid short code and hashtag, the missing
        // category is still reported first.
        startCreate();
        edit(R.id.edt_create_adjicon_shortCode).setText("AB");
        edit(R.id.edt_create_adjicon_hashtag).setText("#ok");
        send();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());

        pickCategory("Cool");
        // "A" has one character, and the short code must have exactly two.
        edit(R.id.edt_create_adjicon_shortCode).setText("A");
        send();
        assertEquals("Short Code must be 2 character.", ShadowToast.getTextOfLatestToast());

        edit(R.id.edt_create_adjicon_shortCode).setText("AB");
        edit(R.id.edt_create_adjicon_hashtag).setText("#");
        send();
        assertEquals("Hashtag must be more than 2 character.", ShadowToast.getTextOfLatestToast());
        // None of the three failed sends started the share intent.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void hashtagKeepsItsLeadingHashAndDropsSpaces() throws Exception {
        startCreate();
        EditText hashtag = edit(R.id.edt_create_adjicon_hashtag);

        // The hashtag field rewrites its own text: "abc" without a leading hash becomes "#" alone,
        // "#a b c" loses its spaces to "#abc" with the cursor at its end (4), and empty text gets
        // "#" back.
        hashtag.setText("abc");
        assertEquals("#", hashtag.getText().toString());
        hashtag.setText("#a b c");
        assertEquals("#abc", hashtag.getText().toString());
        assertEquals(4, hashtag.getSelectionEnd());
        hashtag.setText("");
        assertEquals("#", hashtag.getText().toString());
    }
}
