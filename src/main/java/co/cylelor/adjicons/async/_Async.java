/*
 * Runs a request through the same show-dialog, background, parse and callback sequence as the
 * other tasks, producing an _Rs for a Context that implements _ResponseListener. A progress dialog
 * covers the screen until onPostExecute runs on the main thread. A non-null response is mapped
 * onto _Rs with Gson. A null response is passed to the listener as null.
 */
package co.cylelor.adjicons.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.cylelor.adjicons.models.wrapper._Rs;
import co.cylelor.adjicons.utils.HttpRequestLoader;

import com.google.gson.GsonBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class _Async extends AsyncTask<Void, Void, String> {
    private ProgressDialog mProgressDialog;

    private Context mContext;
    private List<NameValuePair> mParams;

    public _Async(Context context, List<NameValuePair> params) {
        mContext = context;
        mParams = params;
    }

    public interface _ResponseListener {
        public void on_RequestCompleted(_Rs _Rs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        mProgressDialog = ProgressDialog.show(mContext, "", "Loading ...", true, false);
    }

    @Override
    protected String doInBackground(Void... para) {
        String response = null;

        HttpRequestLoader httpRequestLoader = new HttpRequestLoader();

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // Dismissing before the callback means the listener runs with the dialog already gone.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (response != null) {
            //if service ok
            Log.i("response.....", response);
            try {

                // The whole response text is mapped onto _Rs in one Gson call.
                _Rs _Rs1 = new GsonBuilder().create().fromJson(response, _Rs.class);
                returnResult(_Rs1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //if service did not work
            returnResult(null);
        }
    }

    private void returnResult(_Rs _Rs) {
        // The constructor's Context is cast to the listener, so it must implement
        // _ResponseListener.
        _ResponseListener mListener = (_ResponseListener) mContext;
        if (mListener != null)
            mListener.on_RequestCompleted(_Rs);
    }
}
