/*
 * Facebook login screen. onCreate starts the SDK, saves any Messenger pick parameters and links a
 * hidden LoginButton to a custom image button. It also starts a 300 ms timer that opens
 * HomeActivity if login_status is already stored, or else logs out of Facebook and shows the image
 * button. A tap checks the network and clicks the LoginButton. The Facebook result reaches the
 * registered callback through onActivityResult, and LoginFB then posts the token and device ID
 * with Login_Async. onLogin_RequestCompleted saves the user and opens HomeActivity.
 */
package co.cylelor.adjicons;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import co.cylelor.adjicons.async.Login_Async;
import co.cylelor.adjicons.constants.DefaultConstants;
import co.cylelor.adjicons.models.core.User;
import co.cylelor.adjicons.models.wrapper.Login_Rs;
import co.cylelor.adjicons.utils.Utils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.messenger.MessengerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener, Login_Async.Login_ResponseListener {

    ImageButton imgbtn_login_fb;
    LoginButton btn_fb_login;
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the SDK is started before the layout's LoginButton is
        // inflated.
        initializeFacebook();
        setContentView(R.layout.activity_login);

        // Only onFinish matters here. It runs on the main thread after 300 ms, which is after
        // onCreate has assigned imgbtn_login_fb, so the button field is set when it is used.
        new CountDownTimer(300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (Adjicon.DEFAULT_PREF.getBoolean("login_status", false)) {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                } else {
                    // Clears any cached Facebook session before the image button is shown, so a
                    // tap starts a fresh login.
                    LoginManager.getInstance().logOut();
                    imgbtn_login_fb.setVisibility(View.VISIBLE);
                }
            }
        }.start();

        initializeControls();
        initializeFacebookButton();
        initializeActions();
    }

    /**
     * Pick state is written to static fields, so it survives the switch to HomeActivity even when
     * later intents carry no PICK action.
     */
    public void initializeFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_PICK.equals(action)) {
            Adjicon.mPicking = true;
            Adjicon.mThreadParams = MessengerUtils.getMessengerThreadParamsForIntent(intent);
            Adjicon.metadata = Adjicon.mThreadParams.metadata;
            Adjicon.participantIds = Adjicon.mThreadParams.participants;
            Log.e("initializeFacebook", "Adjicon.metadata : " + Adjicon.metadata);
            Log.e("initializeFacebook", "Adjicon.participantIds : " + Adjicon.participantIds);
        }
    }

    public void initializeFacebookButton() {
        btn_fb_login = (LoginButton) findViewById(R.id.login_button);
        btn_fb_login.setReadPermissions(DefaultConstants.FB_READ_PERMISSIONS);
        btn_fb_login.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("", "LoginResult : " + loginResult.getAccessToken());
                // Only the access token string is passed on; LoginFB sends it to the server.
                LoginFB(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Utils.ShowToast(LoginActivity.this, error.getMessage());
            }
        });
    }

    private void initializeControls() {
        imgbtn_login_fb = (ImageButton) findViewById(R.id.imgbtn_login_fb);
    }

    private void initializeActions() {
        imgbtn_login_fb.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The visible image button only forwards to the hidden Facebook LoginButton, after the
        // network check.
        if (v == imgbtn_login_fb) {
            if (!Utils.isNetworkAvailable(LoginActivity.this)) {
                Utils.ShowToast(LoginActivity.this, getString(R.string.strPlzChkUrInternetCnctn));
                return;
            } else {
                getLoginWithFB();
            }
        }
    }

    private void getLoginWithFB() {
        if (!Utils.isNetworkAvailable(LoginActivity.this)) {
            Utils.ShowToast(LoginActivity.this, getString(R.string.strPlzChkUrInternetCnctn));
            return;
        } else {
            btn_fb_login.performClick();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the callback registered in initializeFacebookButton is never
        // called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    public void LoginFB(String FB_ACCESS_TOKEN) {
        if (!Utils.isNetworkAvailable(LoginActivity.this)) {
            Utils.ShowToast(LoginActivity.this, getString(R.string.strPlzChkUrInternetCnctn));
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {

                String DeviceToken = Adjicon.getDeviceID(LoginActivity.this);
                Log.e("", "Device Token is : " + DeviceToken);
                // The device ID and Facebook token are saved before the request, whether or not it
                // succeeds.
                Adjicon.DEFAULT_PREF.edit().putString("device_token", DeviceToken).putString("fb_access_token", FB_ACCESS_TOKEN).commit();
                jsonObject.put("facebook_access_token", FB_ACCESS_TOKEN);
                jsonObject.put("device-token", DeviceToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This activity implements Login_ResponseListener, and its onLogin_RequestCompleted
            // handles the result.
            Login_Async login_Async = new Login_Async(LoginActivity.this, null, jsonObject.toString());
            login_Async.execute();
        }
    }

    @Override
    public void onLogin_RequestCompleted(Login_Rs login_rs) {
        // A null response is reported to the user as a connection error, and nothing is stored.
        if (login_rs != null) {
            User user = login_rs.getUser();

            String strloginRS = Utils.getJsonFromObject(login_rs);

            Adjicon.LOGIN_STATUS = true;

            SharedPreferences.Editor editor = Adjicon.DEFAULT_PREF.edit();
            editor.putBoolean("login_status", true);
            // The "" + prefix turns null values into the text "null"; for example, a missing email
            // is stored as "null".
            editor.putString("login_fb_id", "" + user.getFacebookId());
            editor.putString("login_user_name", user.getFirstName() + " " + user.getLastName());
            editor.putString("login_user_email", "" + user.getEmail());
            editor.putString("login_user_thumbnail", "" + user.getThumbnailUrl());
            editor.putString("login_user_prof_pic", "" + user.getImageUrl());
            editor.putString("login_session_token", "" + login_rs.getSessionToken());
            editor.putString("login_response", "" + strloginRS);
            // commit writes synchronously, so login_status is already true when HomeActivity reads
            // it in onCreate.
            editor.commit();

            // The new intent carries no PICK action, but the pick state is already held in
            // Adjicon's static fields from initializeFacebook.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            Utils.ShowToast(LoginActivity.this, getString(R.string.strConnectionError));
        }
    }
}
