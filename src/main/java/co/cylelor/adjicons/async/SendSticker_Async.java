/*
 * Posts a sticker-send body to the server off the main thread, with no progress UI, and reports
 * the parsed SendSticker_Rs to whoever started it. The task can be built from either a Fragment or
 * a Context. Each constructor fills only its own field, and returnResult uses that difference to
 * choose the listener. A missing response or a parse failure is reported as null.
 */
package co.cylelor.adjicons.async;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import co.cylelor.adjicons.models.wrapper.SendSticker_Rs;
import co.cylelor.adjicons.constants.HttpConstants;
import co.cylelor.adjicons.utils.HttpRequestLoader;

import com.google.gson.GsonBuilder;

public class SendSticker_Async extends AsyncTask<Void, Void, String> {
    /**
     * Set only by the Fragment constructor and used as the listener when context is null.
     */
    private Fragment mContext;
    /**
     * Set only by the Context constructor; when it is non-null it takes priority as the listener.
     */
    private Context context;
    private String body;

    public SendSticker_Async(Fragment context, String bdy) {
        mContext = context;
        body = bdy;
    }

    public SendSticker_Async(Context context, String bdy) {
        this.context = context;
        body = bdy;
    }

    public interface SendSticker_ResponseListener {
        public void onSendSticker_RequestCompleted(SendSticker_Rs _Rs);
    }

    @Override
    protected void onPreExecute() {
        // Nothing is shown before the request, so the send runs without blocking the screen.
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... para) {
        String response = null;

        HttpRequestLoader httpRequestLoader = new HttpRequestLoader();
        response = httpRequestLoader.PostData(HttpConstants.HTTP_URL + HttpConstants.RQ_SEND_STICKER, body);

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (response != null) {
            //if service ok
            Log.i("response.....", response);
            try {
                SendSticker_Rs sendSticker_Rs = new GsonBuilder().create().fromJson(response, SendSticker_Rs.class);
                returnResult(sendSticker_Rs);
            } catch (Exception e) {
                e.printStackTrace();
                returnResult(null);
            }
        } else {
            //if service did not work
            returnResult(null);
        }
    }

    private void returnResult(SendSticker_Rs sendSticker_Rs) {
        SendSticker_ResponseListener mListener;
        // For example, new SendSticker_Async(fragment, body) leaves context null, so the fragment
        // becomes the listener. If null is passed to the Context constructor, both fields are null
        // and no listener is called.
        if (context == null) {   //used by Fragments and context is Fragment
            mListener = (SendSticker_ResponseListener) mContext;
        } else {
            mListener = (SendSticker_ResponseListener) context;
        }
        if (mListener != null)
            mListener.onSendSticker_RequestCompleted(sendSticker_Rs);
    }

}
