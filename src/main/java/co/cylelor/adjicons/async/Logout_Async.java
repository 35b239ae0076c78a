/*
 * Calls the logout endpoint with a GET off the main thread and passes the parsed Logout_Rs to the
 * fragment that started it. A progress dialog is shown over the fragment's activity for the length
 * of the request. The response text is mapped onto Logout_Rs with Gson. A missing response or a
 * parse failure reaches the fragment as null. The fragment must implement Logout_ResponseListener.
 */
package co.cylelor.adjicons.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import co.cylelor.adjicons.models.wrapper.Logout_Rs;
import co.cylelor.adjicons.constants.HttpConstants;
import co.cylelor.adjicons.utils.HttpRequestLoader;

import com.google.gson.GsonBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

public class Logout_Async extends AsyncTask<Void, Void, String> {
    private ProgressDialog mProgressDialog;

    private Fragment mContext;
    private String body;
    private List<NameValuePair> mParams;

    public Logout_Async(Fragment context, String bdy) {
        mContext = context;
        body = bdy;
    }

    public interface Logout_ResponseListener {
        public void onLogout_RequestCompleted(Logout_Rs logout_Rs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // getActivity() supplies the dialog's window, so the task has to be started while the
        // fragment is attached to an activity.
        mProgressDialog = ProgressDialog.show(mContext.getActivity(), "", "Loading ...", true, false);
    }

    @Override
    protected String doInBackground(Void... para) {
        String response = null;

        HttpRequestLoader httpRequestLoader = new HttpRequestLoader();
        response = httpRequestLoader.getData(HttpConstants.HTTP_URL + HttpConstants.RQ_LOGOUT);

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
                // A response that does not fit Logout_Rs throws and is passed on as null.
                Logout_Rs logout_Rs = new GsonBuilder().create().fromJson(response, Logout_Rs.class);
                returnResult(logout_Rs);
            } catch (Exception e) {
                e.printStackTrace();
                returnResult(null);
            }
        } else {
            //if service did not work
            returnResult(null);
        }
    }

    private void returnResult(Logout_Rs logout_Rs) {
        // The fragment from the constructor is cast to the listener interface, so it must
        // implement Logout_ResponseListener.
        Logout_ResponseListener mListener = (Logout_ResponseListener) mContext;
        if (mListener != null)
            mListener.onLogout_RequestCompleted(logout_Rs);
    }
}
