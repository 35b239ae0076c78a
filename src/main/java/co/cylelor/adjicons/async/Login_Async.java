/*
 * Posts a login request body to the server off the main thread and returns the parsed Login_Rs to
 * the Context that launched it. A progress dialog covers the screen from before the request until
 * the response arrives. Gson maps the response text onto Login_Rs. The caller gets null when there
 * is no response or the text cannot be parsed. The Context must implement Login_ResponseListener.
 */
package co.cylelor.adjicons.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.cylelor.adjicons.models.wrapper.Login_Rs;
import co.cylelor.adjicons.constants.HttpConstants;
import co.cylelor.adjicons.utils.HttpRequestLoader;

import com.google.gson.GsonBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class Login_Async extends AsyncTask<Void, Void, String> {
    private ProgressDialog mProgressDialog;

    private Context mContext;
    private String body;
    private List<NameValuePair> mParams;

    public Login_Async(Context context, List<NameValuePair> params, String bdy) {
        mContext = context;
        mParams = params;
        body = bdy;
    }

    public interface Login_ResponseListener {
        public void onLogin_RequestCompleted(Login_Rs _Rs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ProgressDialog needs a window, so the Context given to the constructor must be able to
        // show dialogs.
        mProgressDialog = ProgressDialog.show(mContext, "", "Loading ...", true, false);
    }

    @Override
    protected String doInBackground(Void... para) {
        String response = null;
        HttpRequestLoader httpRequestLoader = new HttpRequestLoader();
        // The body string is passed to PostData as given, so the caller must build the full
        // request text.
        response = httpRequestLoader.PostData(HttpConstants.HTTP_URL + HttpConstants.RQ_LOGIN, body);

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (response != null) {
            //if service ok
            Log.i("response.....", response);
            try {
                // A response that does not match Login_Rs throws here and is reported to the
                // listener as null.
                Login_Rs login_Rs = new GsonBuilder().create().fromJson(response, Login_Rs.class);
                returnResult(login_Rs);
            } catch (Exception e) {
                e.printStackTrace();
                returnResult(null);
            }
        } else {
            //if service did not work
            returnResult(null);
        }
    }

    private void returnResult(Login_Rs login_Rs) {
        // The launching Context is cast to the listener, so it must implement
        // Login_ResponseListener.
        Login_ResponseListener mListener = (Login_ResponseListener) mContext;
        if (mListener != null)
            mListener.onLogin_RequestCompleted(login_Rs);
    }
}
