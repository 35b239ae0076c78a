package co.cylelor.adjicons.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.cylelor.adjicons.Adjicon;
import co.cylelor.adjicons.HomeActivity;
import co.cylelor.adjicons.LoginActivity;
import co.cylelor.adjicons.R;
import co.cylelor.adjicons.async.Logout_Async;
import co.cylelor.adjicons.models.wrapper.Logout_Rs;
import co.cylelor.adjicons.utils.FragmentUtils;
import co.cylelor.adjicons.utils.Utils;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings_Fragment extends Fragment implements View.OnClickListener, Logout_Async.Logout_ResponseListener {

    TextView tv_settings_shareApp, tv_settings_tellUS, tv_settings_privacyPolicy, tv_settings_termsOf, tv_settings_copyRight, tv_settings_logout;

    public Settings_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment, and it stays registered as the Logout_Async
        // listener across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_settings, container, false);

        initializeControls(mainView);
        initializeActions();
        setData();

        return mainView;
    }

    private void initializeControls(View mainView) {

        tv_settings_shareApp = (TextView) mainView.findViewById(R.id.tv_settings_shareApp);
        tv_settings_tellUS = (TextView) mainView.findViewById(R.id.tv_settings_tellUS);
        tv_settings_privacyPolicy = (TextView) mainView.findViewById(R.id.tv_settings_privacyPolicy);
        tv_settings_termsOf = (TextView) mainView.findViewById(R.id.tv_settings_termsOf);
        tv_settings_copyRight = (TextView) mainView.findViewById(R.id.tv_settings_copyRight);
        tv_settings_logout = (TextView) mainView.findViewById(R.id.tv_settings_logout);

        tv_settings_shareApp.setTypeface(Adjicon.DIN);
        tv_settings_tellUS.setTypeface(Adjicon.DIN);
        tv_settings_privacyPolicy.setTypeface(Adjicon.DIN);
        tv_settings_termsOf.setTypeface(Adjicon.DIN);
        tv_settings_copyRight.setTypeface(Adjicon.DIN);
        tv_settings_logout.setTypeface(Adjicon.DIN);
    }

    private void initializeActions() {

        tv_settings_shareApp.setOnClickListener(this);
        tv_settings_tellUS.setOnClickListener(this);
        tv_settings_privacyPolicy.setOnClickListener(this);
        tv_settings_termsOf.setOnClickListener(this);
        tv_settings_copyRight.setOnClickListener(this);
        tv_settings_logout.setOnClickListener(this);
    }

    private void setData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        if (v == tv_settings_shareApp) {
            ShareApp();
        } else if(v == tv_settings_tellUS){
        } else if(v == tv_settings_privacyPolicy){
            ((HomeActivity)getActivity()).hideViewPager();
            // canGoBack is static, so the value is shared through the HomeActivity class rather
            // than a single activity instance.
            HomeActivity.canGoBack = true;
            Bundle bundle = new Bundle();
            // extra_url carries a tag, not an address; Web_Fragment maps each known tag to a page
            // and a header title.
            bundle.putString("extra_url", "tag_privacy_policy");
            gotoWebviewScreen(bundle);
        } else if(v == tv_settings_termsOf){
            ((HomeActivity)getActivity()).hideViewPager();
            HomeActivity.canGoBack = true;
            Bundle bundle = new Bundle();
            // This spelling must match the string Web_Fragment compares against exactly, or the
            // default page loads with no title change.
            bundle.putString("extra_url", "tag_tearms_of_services");
            gotoWebviewScreen(bundle);
        } else if(v == tv_settings_copyRight){
        } else if(v == tv_settings_logout){
            LogoutFromFacebook();
        }
    }

    /**
     * Logs out of the SDK locally first, when online, then notifies the server with an empty
     * access token.
     */
    private void LogoutFromFacebook(){
        if (Utils.isNetworkAvailable(getActivity())) {
            LoginManager.getInstance().logOut();
        }
        // The empty token means 'fb_access_token' in preferences is overwritten with an empty
        // string when the request goes out.
        LogoutFB("");
    }

    /**
     * The device token and the given access token are written to preferences before the request.
     * Without a network connection only a toast is shown, and the stored login state is left as it
     * was.
     */
    public void LogoutFB(String FB_ACCESS_TOKEN) {

        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.ShowToast(getActivity(), getString(R.string.strPlzChkUrInternetCnctn));
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                // The device id is fetched from Adjicon, stored as 'device_token', and sent under
                // the 'device-token' key.
                String DeviceToken = Adjicon.getDeviceID(getActivity());
                Log.e("", "Device Token is : " + DeviceToken);
                // commit writes synchronously, so both values are saved before the request starts.
                Adjicon.DEFAULT_PREF.edit().putString("device_token", DeviceToken).putString("fb_access_token", FB_ACCESS_TOKEN).commit();

                jsonObject.put("facebook_access_token", FB_ACCESS_TOKEN);
                jsonObject.put("device-token", DeviceToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("", "param : " + jsonObject.toString());
            // The response comes back in onLogout_RequestCompleted on this fragment.
            new Logout_Async(this, jsonObject.toString()).execute();
        }
    }

    @Override
    public void onLogout_RequestCompleted(Logout_Rs logout_rs) {
        // Runs on any response. It clears the stored login fields, then, while this fragment is
        // still attached, starts LoginActivity with CLEAR_TOP and NEW_TASK and finishes the activity.
        Adjicon.LOGIN_STATUS = false;
        // Every login field is reset to false or an empty string in one editor and committed
        // together.
        SharedPreferences.Editor editor = Adjicon.DEFAULT_PREF.edit();
        editor.putBoolean("login_status", false);
        editor.putString("login_fb_id", "");
        editor.putString("login_user_name", "");
        editor.putString("login_user_email", "");
        editor.putString("login_user_thumbnail", "");
        editor.putString("login_user_prof_pic", "");
        editor.putString("login_response", "");
        editor.commit();
        if (getActivity() == null) {
            return;
        }

        Intent aIntent = new Intent(getActivity(), LoginActivity.class);
        aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(aIntent);
        getActivity().finish();

    }

    private void gotoWebviewScreen(Bundle bundle){
        // Web_Fragment reads 'extra_url' from its arguments in onCreate, so the bundle passed here
        // must contain it.
        FragmentUtils.loadFragmentInRoot(getActivity(), R.id.fl_fragment_container, Web_Fragment.class, bundle, "fragment_tag_webview");
    }

    public void ShareApp() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The text/plain type lets any app that accepts shared text receive the invite, and the
        // subject fills in for targets that use one.
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Adjicons");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey Friends! Check out an amazing app to compliment friends. It's Adjicons for Messanger. Download the App now and share with your friends:\nhttps://play.google.com/store/apps/details?id=com.cylelor.adjicon");
        startActivity(sharingIntent);
    }

}
