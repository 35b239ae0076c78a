package co.cylelor.adjicons.async;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import co.cylelor.adjicons.constants.HttpConstants;
import co.cylelor.adjicons.utils.HttpRequestLoader;

/**
 * Looks up the device's public IP address and stores it in pref "ip_address". Nothing is stored
 * when the lookup fails.
 */
public class getIpAsync extends AsyncTask<Void, Void, String> {

    private Context mContext;

    public getIpAsync(Context context) {
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... para) {
        HttpRequestLoader httpRequestLoader = new HttpRequestLoader();
        return httpRequestLoader.getData(HttpConstants.ip_url);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (response != null) {
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("ip_address", response.trim()).commit();
        }
    }
}
