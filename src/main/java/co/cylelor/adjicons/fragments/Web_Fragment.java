/*
 * Displays a single web page chosen by the 'extra_url' tag in the fragment arguments and sets the
 * host's header title to match. onCreate reads the tag, onCreateView borrows HomeActivity's header
 * TextView and configures the WebView, then setData picks the address and title and starts
 * loading. An unknown tag loads the default address in url and leaves the header unchanged.
 */
package co.cylelor.adjicons.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import co.cylelor.adjicons.HomeActivity;
import co.cylelor.adjicons.R;

public class Web_Fragment extends Fragment{

    TextView tv_header_title;
    Bundle bundle;
    String call_for;
    WebView _webView;
    /**
     * Used only when the tag matches neither case in setData.
     */
    String url = "http://developer.example/fundraising/about_us";

    public Web_Fragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Arguments must be set and hold an 'extra_url' string: a null bundle fails here, and a
        // missing key fails later at call_for.equals in setData.
        bundle = getArguments();
        call_for = bundle.getString("extra_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_webview, container, false);

        initializeControls(mainView);
        initializeActions();
        setData();

        return mainView;
    }

    private void initializeControls(View mainView) {

        // The cast requires a HomeActivity host; the header belongs to the activity, so the title
        // set here stays after this fragment is gone.
        tv_header_title = ((HomeActivity)getActivity()).tv_header_title;
        _webView = (WebView) mainView.findViewById(R.id.webview);
    }

    private void initializeActions() {
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.getSettings().setSupportZoom(true);
        _webView.setWebChromeClient(new WebChromeClient());
        _webView.requestFocus(View.FOCUS_DOWN);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void setData() {
        // Each known tag sets both the address and the header title; any other tag changes
        // neither.
        if(call_for.equals("tag_tearms_of_services")){
            url = "http://publisher.example/tos.html";
            tv_header_title.setText(getResources().getString(R.string.TermsOfServices));
        } else if(call_for.equals("tag_privacy_policy")){
            url = "https://www.iubenda.com/privacy-policy/813284/full-legal";
            tv_header_title.setText(getResources().getString(R.string.PrivacyPolicy));
        }
        _webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
