/*
 * Fetches every sticker type from the server off the main thread and delivers them to the fragment
 * that started it. onPreExecute puts a progress dialog over the fragment's activity, and
 * doInBackground sends a GET. onPostExecute then dismisses the dialog, turns the JSON array into
 * AdjiconType objects and hands the list over. The fragment must implement
 * Get_Adjicons_ResponseListener, and any missing response or parse error reaches it as null.
 */
package co.cylelor.adjicons.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import co.cylelor.adjicons.models.core.AdjiconType;
import co.cylelor.adjicons.constants.HttpConstants;
import co.cylelor.adjicons.utils.HttpRequestLoader;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;

public class Get_Adjicons_Async extends AsyncTask<Void, Void, String> {
    private ProgressDialog mProgressDialog;

    private Fragment mContext;

    public Get_Adjicons_Async(Fragment context) {
        mContext = context;
    }

    public interface Get_Adjicons_ResponseListener {
        public void onGet_Adjicons_RequestCompleted(ArrayList<AdjiconType> adjiconsTypes);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Indeterminate and not cancelable, so the user cannot dismiss the dialog while the
        // request runs.
        mProgressDialog = ProgressDialog.show(mContext.getActivity(), "", "Loading ...", true, false);
    }

    @Override
    protected String doInBackground(Void... para) {
        String response = null;

        HttpRequestLoader httpRequestLoader = new HttpRequestLoader();
        response = httpRequestLoader.getData(HttpConstants.HTTP_URL + HttpConstants.RQ_STICKERS_ALL);

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // The dialog is dismissed before any result handling, so it is gone whether parsing
        // succeeds or fails.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (response != null) {
            //if service ok
            Log.i("response.....", response);
            try {
                ArrayList<AdjiconType> adjiconsTypes = new ArrayList<AdjiconType>();
                JSONArray jresponse  =  new JSONArray(response);
                for( int i = 0 ; i  < jresponse.length() ; i++){
                    // Each array element is turned back into a string and parsed by Gson on its
                    // own. One malformed element throws and discards the whole list.
                    AdjiconType adjiconsType = new GsonBuilder().create().fromJson(""+jresponse.get(i), AdjiconType.class);
                    adjiconsTypes.add(adjiconsType);
                }
                returnResult(adjiconsTypes);
            } catch (Exception e) {
                e.printStackTrace();
                returnResult(null);
            }
        } else {
            //if service did not work
            returnResult(null);
        }
    }

    private void returnResult(ArrayList<AdjiconType> adjiconsTypes) {
        // The fragment passed to the constructor is cast to the listener interface, so it must
        // implement Get_Adjicons_ResponseListener.
        Get_Adjicons_ResponseListener mListener = (Get_Adjicons_ResponseListener) mContext;
        if (mListener != null)
            mListener.onGet_Adjicons_RequestCompleted(adjiconsTypes);
    }
}
