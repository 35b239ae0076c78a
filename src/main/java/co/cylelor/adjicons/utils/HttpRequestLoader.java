/*
 * getData and PostData each build an Apache HttpClient request and pass it to execute, which runs
 * it on one client shared through the static field Adjicon.httpClient. getHttpClient creates that
 * client on first use, with timeouts taken from HttpConstants. Every call blocks until the answer
 * arrives or a timeout fires, so callers such as getIpAsync run it in doInBackground, off the main
 * thread.
 */
package co.cylelor.adjicons.utils;

import co.cylelor.adjicons.Adjicon;
import co.cylelor.adjicons.constants.HttpConstants;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP calls for the async tasks. Each returns the answer's body on a 2xx status and null
 * on any other status or failure.
 */
public class HttpRequestLoader {

    public String getData(String url) {
        return execute(new HttpGet(url));
    }

    /**
     * Posts body as JSON.
     */
    public String PostData(String url, String body) {
        HttpPost httpPost = new HttpPost(url);
        try {
            // StringEntity throws UnsupportedEncodingException, a kind of IOException, for an
            // unknown charset name. Returning null in that case gives callers the same failure
            // value that execute returns, so they need only one null check.
            StringEntity entity = new StringEntity(body, "UTF-8");
            entity.setContentType("application/json");
            httpPost.setEntity(entity);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return execute(httpPost);
    }

    private String execute(HttpUriRequest request) {
        try {
            HttpResponse response = getHttpClient().execute(request);
            int status = response.getStatusLine().getStatusCode();
            // The entity is read for every status, not only 2xx, which consumes it and frees the
            // connection of the shared client for the next request. An answer with no entity, such
            // as a 204, gives "", so a 2xx without a body returns an empty string rather than
            // null.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            return status >= 200 && status < 300 ? body : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adjicon.httpClient is made on first use, with the connection and socket timeouts.
     */
    private static synchronized DefaultHttpClient getHttpClient() {
        // The method is static synchronized, so tasks running on different threads cannot both see
        // null here and create two clients.
        if (Adjicon.httpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, HttpConstants.HTTP_CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HttpConstants.HTTP_SO_TIMEOUT);
            Adjicon.httpClient = new DefaultHttpClient(params);
        }
        return Adjicon.httpClient;
    }
}
