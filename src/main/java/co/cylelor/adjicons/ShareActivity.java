/*
 * Shows one sticker passed in as JSON through the launching intent and lets the user share a
 * snapshot of it, either through a generic send intent or through Facebook Messenger. onCreate
 * sets up the views, then the click handlers, then the data, because setData writes into text
 * views that initializeControls looks up. Both share paths render view_share_sticker to a bitmap,
 * write it to a new image file and pass on a file URI. A Messenger hand-off is followed by a
 * SendSticker_Async request. If Messenger is missing, the user is sent to its store listing
 * instead.
 */
package co.cylelor.adjicons;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cylelor.adjicons.async.SendSticker_Async;
import co.cylelor.adjicons.constants.DefaultConstants;
import co.cylelor.adjicons.models.wrapper.SendSticker_Rs;
import co.cylelor.adjicons.utils.Utils;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the click listener for its own views and as the SendSticker_Async response
 * listener, so it can pass itself to both.
 */
public class ShareActivity extends Activity implements View.OnClickListener,
        SendSticker_Async.SendSticker_ResponseListener {

    ImageView iv_share_close, iv_share;
    RelativeLayout rl_share_send;
    TextView tv_share_shortcode, tv_share_hashtag;
    Intent intent;


    TextView tv_share, tv_share_send;
    View view_share_sticker;
    Context context;

    /**
     * Category of the sticker, read from extra_category_id and defaulting to 0 when the extra is
     * absent; it is sent as a string in the request parameters.
     */
    int category_id;
    /**
     * Sticker model parsed from the extra_adjicon JSON; SendStricker closes the screen instead of
     * sending when it is null.
     */
    co.cylelor.adjicons.models.core.Adjicon adjicon;
    View view_facebook_sendButton;
    /**
     * Package name used both to detect Messenger and to build its store links.
     */
    public static final String PACKAGE_NAME_MESSANGER = "com.facebook.orca";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.slideToTopDialogAnimation);
        setContentView(R.layout.activity_share);
        context = this;
        // The order matters: the actions and the data both need the views that initializeControls
        // finds.
        initializeControls();
        initializeActions();
        setData();
    }

    private void initializeControls() {

        iv_share_close = (ImageView) findViewById(R.id.iv_share_close);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_share_shortcode = (TextView) findViewById(R.id.tv_share_shortcode);
        tv_share_hashtag = (TextView) findViewById(R.id.tv_share_hashtag);
        view_share_sticker = findViewById(R.id.view_share_sticker);

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share_send = (TextView) findViewById(R.id.tv_share_send);
        rl_share_send = (RelativeLayout) findViewById(R.id.rl_share_send);
        view_facebook_sendButton = findViewById(R.id.view_facebook_sendButton);

        // The typefaces are static members of the app-level Adjicon class, not of the model with
        // the same simple name held in the adjicon field.
        tv_share.setTypeface(Adjicon.DIN);
        tv_share_send.setTypeface(Adjicon.DIN);

    }

    private void initializeActions() {
        iv_share_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_share_send.setOnClickListener(this);
        view_facebook_sendButton.setOnClickListener(this);

    }

    private void setData() {
        intent = getIntent();
        if (intent != null) {
            adjicon = Utils.getObjectFromJson(intent.getStringExtra("extra_adjicon"),
                    co.cylelor.adjicons.models.core.Adjicon.class);
            category_id = intent.getIntExtra("extra_category_id",0);
            tv_share_shortcode.setText(adjicon.getShortCode());
            tv_share_hashtag.setText("#" + adjicon.getName());
            tv_share_shortcode.setTypeface(Adjicon.DIN_B);
            tv_share_hashtag.setTypeface(Adjicon.DIN);
            // Colours come from the shared Adjicon.adjiconType and must be stored without the
            // leading '#', so a stored "FF8800" becomes "#FF8800". Color.parseColor throws
            // IllegalArgumentException for any value it cannot parse.
            tv_share_shortcode.setBackgroundColor(Color.parseColor("#" + Adjicon.adjiconType.getColor()));
            tv_share_hashtag.setBackgroundColor(Color.parseColor("#" + Adjicon.adjiconType.getSubColor()));
        } else
            onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The send row and the Facebook button both take the Messenger path; tapping the sticker
        // image itself uses the generic send intent.
        if (v == rl_share_send || v == view_facebook_sendButton) {
            myShareFunction();
        } else if (v == iv_share_close) {
            onBackPressed();
        } else if (v == iv_share) {
            ShareSticker();
        }


    }

    public void ShareSticker() {


        try {
            // Each share gets a fresh file. The snapshot is fully written before the intent refers
            // to it, so the receiving app reads a complete image.
            String path = Utils.createImageFile().getPath();
            Utils.savebitmap(getBitmapFromView(), path);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
            startActivity(sendIntent);


        } catch (IOException e) {
            // When the write fails nothing is launched; the error is only printed.
            e.printStackTrace();
        }


    }

    //Creates bitmap from view and returns it
    private Bitmap getBitmapFromView() {

        // The cached bitmap belongs to the view and is released by destroyDrawingCache below, so
        // createBitmap copies it first; callers save or share that copy.
        view_share_sticker.setDrawingCacheEnabled(true);
        view_share_sticker.buildDrawingCache();
        Bitmap bm = view_share_sticker.getDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(bm);

        // Clearing the cache makes the next snapshot rebuild from the view's current state.
        view_share_sticker.destroyDrawingCache();
        view_share_sticker.setDrawingCacheEnabled(false);

        return bitmap;
    }

    public void SendStricker() {
        // The checks run in order: with no network a toast is shown and nothing is sent, a missing
        // sticker closes the screen, and only otherwise is the request built.
        if (!Utils.isNetworkAvailable(context))
            Utils.ShowToast(context, getString(R.string.strPlzChkUrInternetCnctn));
        else if (adjicon == null)
            onBackPressed();
        else {
            JSONObject objParams = new JSONObject();
            try {
                // Every value is sent as a string. Appending "" turns numbers into text and turns
                // a null name or short code into the text "null".
                objParams.put("category_id", category_id+"");
                objParams.put("name", adjicon.getName()+"");
                objParams.put("short_code", adjicon.getShortCode()+"");
                // The IP is whatever is stored under ip_address in the shared preferences, or an
                // empty string if nothing is stored.
                objParams.put("ip", Adjicon.DEFAULT_PREF.getString("ip_address",""));
                objParams.put("id", adjicon.getId()+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("", "param : " + objParams.toString());

            new SendSticker_Async(this, objParams.toString()).execute();
        }
    }

    @Override
    public void onSendSticker_RequestCompleted(SendSticker_Rs result) {
    }

    public void SharePhoto() {
        // canShow is false when the Messenger dialog cannot present photo content, which is the
        // case the toast below reports.
        if (MessageDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder().setBitmap(getBitmapFromView()).build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            MessageDialog.show(this, content);
            // The send request is made right after the dialog is shown, without waiting for the
            // user to finish sharing.
            SendStricker();
        } else {
            Utils.ShowToast(context, "FB Messanger is not installed");
        }

    }

    public void myShareFunction() {
        boolean messengerInstalled = hasMessengerInstalled(context);
        // Without Messenger nothing is shared; the user is sent to its store page instead.
        if (!messengerInstalled) {
            openMessengerInPlayStore(context);

        } else {
            // The send request is made only when the image was written and handed to Messenger;
            // false means the file write failed.
            if (shareToNewSDK()) {
                SendStricker();
            }

        }
    }

    public boolean hasMessengerInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only signal used here.
            context.getPackageManager()
                    .getPackageInfo(PACKAGE_NAME_MESSANGER, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openMessengerInPlayStore(Context context) {

        try {
            // Tries the store app's market scheme first and falls back to the web listing when no
            // app handles that scheme.
            startViewUri(context, "market://details?id=" + PACKAGE_NAME_MESSANGER);
        } catch (ActivityNotFoundException e) {
            startViewUri(context, "http://play.google.com/store/apps/details?id=" +
                    PACKAGE_NAME_MESSANGER);
        }
    }

    private void startViewUri(Context context, String uriString) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        context.startActivity(viewIntent);
    }


    /** False when the image could not be written, so nothing was shared. */
    public boolean shareToNewSDK() {

        try {

            // Uses the same snapshot-to-file step as ShareSticker, but declares the URI as
            // image/jpeg for Messenger.
            String path = Utils.createImageFile().getPath();
            Utils.savebitmap(getBitmapFromView(), path);
            ShareToMessengerParams shareToMessengerParams =
                    ShareToMessengerParams.newBuilder(Uri.parse("file://" + path), "image/jpeg")
                            .setMetaData("{ \"image\" : \"trees\" }")
                            .build();

            // When Adjicon.mPicking is set, the image is handed back with finishShareToMessenger
            // rather than starting a new share under REQUEST_CODE_SHARE_TO_MESSENGER.
            if (Adjicon.mPicking) {// instead of MessengerUtils.shareToMessenger(...)
                MessengerUtils.finishShareToMessenger(this, shareToMessengerParams);
            } else {
                MessengerUtils.shareToMessenger(
                        this,
                        DefaultConstants.REQUEST_CODE_SHARE_TO_MESSENGER,
                        shareToMessengerParams);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // True means the image was written and handed to Messenger, not that the user completed
        // the share.
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, so Facebook app events record activation and
        // deactivation for every period the screen is visible.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

}
