/*
 * Starts the share screen with a sticker passed as JSON in its intent and a category set in
 * Adjicon.adjiconType, then checks what it shows, the send to the installed package with the
 * server's report, the image share and the close button.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import co.cylelor.adjicons.models.core.AdjiconType;
import co.cylelor.adjicons.utils.Utils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareActivityTest extends AppTestBase {

    @Test
    public void showsTheGivenStickerSendsItAndCloses() throws Exception {
        installMessenger();
        // The screen takes its colors from Adjicon.adjiconType, not from the intent: color
        // "1565C0" becomes the opaque background 0xFF1565C0.
        Adjicon.adjiconType = Utils.getObjectFromJson("{\"id\": 3, \"color\": \"1565C0\", \"sub_color\": \"0D47A1\"}", AdjiconType.class);
        Intent intent = new Intent()
                .putExtra("extra_adjicon", "{\"id\": 302, \"name\": \"Chill\", \"short_code\": \"CH\"}")
                .putExtra("extra_category_id", 3);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        TextView shortCode = (TextView) share.findViewById(R.id.tv_share_shortcode);
        assertEquals("CH", shortCode.getText().toString());
        // The sticker's name "Chill" is shown with a leading hash.
        assertEquals("#Chill", ((TextView) share.findViewById(R.id.tv_share_hashtag)).getText().toString());
        assertEquals(0xFF1565C0, ((ColorDrawable) shortCode.getBackground()).getColor());

        share.findViewById(R.id.rl_share_send).performClick();
        Intent messenger = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.orca", messenger.getPackage());
        JsonObject report = reportsAfterSend().get(0);
        // The report carries both ids as strings, "3" and "302".
        assertEquals("3", report.get("category_id").getAsString());
        assertEquals("302", report.get("id").getAsString());

        share.findViewById(R.id.iv_share).performClick();
        assertEquals("image/*", shadowOf(share).getNextStartedActivity().getType());

        share.findViewById(R.id.iv_share_close).performClick();
        assertTrue(share.isFinishing());
    }
}
