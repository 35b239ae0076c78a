// Stand-in for the Facebook SDK: the intents exchanged with the Messenger app (com.facebook.orca).
package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MessengerUtils {

    /**
     * String extra: the metadata of the Messenger thread in a PICK intent, and the metadata of
     * the shared content in the intents made by shareToMessenger and finishShareToMessenger.
     */
    public static final String EXTRA_METADATA = "com.facebook.orca.extra.METADATA";

    /**
     * ArrayList&lt;String&gt; extra (Intent.putStringArrayListExtra): the participant ids of the
     * Messenger thread in a PICK intent.
     */
    public static final String EXTRA_PARTICIPANTS = "com.facebook.orca.extra.PARTICIPANTS";

    /**
     * Reads EXTRA_METADATA and EXTRA_PARTICIPANTS; a missing metadata extra gives "", a missing
     * participants extra an empty list.
     */
    public static MessengerThreadParams getMessengerThreadParamsForIntent(Intent intent) {
        String metadata = intent.getStringExtra(EXTRA_METADATA);
        if (metadata == null) {
            metadata = "";
        }
        ArrayList<String> participants = intent.getStringArrayListExtra(EXTRA_PARTICIPANTS);
        if (participants == null) {
            participants = new ArrayList<String>();
        }
        return new MessengerThreadParams(metadata, participants);
    }

    /**
     * Starts Messenger for result with an ACTION_SEND intent: the uri as Intent.EXTRA_STREAM,
     * the mime type as the type and the metadata as EXTRA_METADATA.
     */
    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.facebook.orca");
        intent.setType(params.getMimeType());
        intent.putExtra(Intent.EXTRA_STREAM, params.getUri());
        intent.putExtra(EXTRA_METADATA, params.getMetaData());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Ends the PICK flow: sets RESULT_OK with an intent carrying the uri (as data and as
     * Intent.EXTRA_STREAM), the mime type as the type and the metadata as EXTRA_METADATA, then
     * finishes the activity.
     */
    public static void finishShareToMessenger(Activity activity, ShareToMessengerParams params) {
        Intent result = new Intent();
        result.setDataAndType(params.getUri(), params.getMimeType());
        result.putExtra(Intent.EXTRA_STREAM, params.getUri());
        result.putExtra(EXTRA_METADATA, params.getMetaData());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
