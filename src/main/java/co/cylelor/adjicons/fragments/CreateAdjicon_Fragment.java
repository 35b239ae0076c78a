/*
 * Builds a two-part text sticker, a two-character short code above a hashtag, shares it as an
 * image through Facebook Messenger and reports it to the server. Category names from
 * Adjicon.adjiconsTypes are passed to WheelActivity, and the chosen name comes back in
 * onActivityResult, which sets category_id and the two preview background colors. Text watchers
 * copy both edit fields into the preview views as the user types. Sending validates the input,
 * renders the preview layout to a bitmap, hands it to Messenger, then posts the sticker fields
 * read from the preview views. Because the instance is retained, the category and color fields
 * outlive the views, and setData reapplies them whenever the views are rebuilt.
 */
package co.cylelor.adjicons.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.cylelor.adjicons.Adjicon;
import co.cylelor.adjicons.R;
import co.cylelor.adjicons.WheelActivity;
import co.cylelor.adjicons.async.SendSticker_Async;
import co.cylelor.adjicons.constants.DefaultConstants;
import co.cylelor.adjicons.models.core.AdjiconType;
import co.cylelor.adjicons.models.wrapper.SendSticker_Rs;
import co.cylelor.adjicons.utils.Utils;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAdjicon_Fragment extends Fragment implements View.OnClickListener, SendSticker_Async.SendSticker_ResponseListener {

    LinearLayout lnr_create_adjicon_selectCategory, lnr_create_adjicon_sticker;
    TextView tv_create_adjicon_category, tv_create_adjicon_selectCategory, tv_create_adjicon_shortCode, tv_create_adjicon_hashtag,
            tv_create_adjicon_sticker_shortCode, tv_create_adjicon_sticker_hashtag, tv_create_adjicon_send;
    RelativeLayout rl_create_adjicon_send;
    EditText edt_create_adjicon_shortCode, edt_create_adjicon_hashtag;
    View view_facebook_sendButton;

    // Variables
    private int category_id = -1;
    /**
     * Empty strings mean no category has been chosen yet; setData reapplies colors only when both
     * codes are non-empty.
     */
    private String selectedcategory = "", shortCode_color_code = "", hashtag_color_code = "";

    // Constants
    public static final String PACKAGE_NAME_MESSANGER = "com.facebook.orca";

    public CreateAdjicon_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it category_id, selectedcategory and the color codes,
        // across configuration changes; only the views are recreated, which is why onCreateView
        // ends with setData.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_create_adjicon, container, false);

        // Order matters: the views must be bound before listeners are attached and before setData
        // writes into them.
        initializeControls(mainView);
        initializeActions();
        setData();

        return mainView;
    }

    private void initializeControls(View mainView) {
        /* Linear Layout */
        lnr_create_adjicon_selectCategory = (LinearLayout)mainView.findViewById(R.id.lnr_create_adjicon_selectCategory);
        lnr_create_adjicon_sticker = (LinearLayout)mainView.findViewById(R.id.lnr_create_adjicon_sticker);
        /* Text view */
        tv_create_adjicon_category = (TextView)mainView.findViewById(R.id.tv_create_adjicon_category);
        tv_create_adjicon_selectCategory = (TextView)mainView.findViewById(R.id.tv_create_adjicon_selectCategory);
        tv_create_adjicon_shortCode = (TextView)mainView.findViewById(R.id.tv_create_adjicon_shortCode);
        tv_create_adjicon_hashtag = (TextView)mainView.findViewById(R.id.tv_create_adjicon_hashtag);
        tv_create_adjicon_sticker_shortCode = (TextView)mainView.findViewById(R.id.tv_create_adjicon_sticker_shortCode);
        tv_create_adjicon_sticker_hashtag = (TextView)mainView.findViewById(R.id.tv_create_adjicon_sticker_hashtag);
        tv_create_adjicon_send = (TextView)mainView.findViewById(R.id.tv_create_adjicon_send);
        /* Relative Layout */
        rl_create_adjicon_send = (RelativeLayout)mainView.findViewById(R.id.rl_create_adjicon_send);
        view_facebook_sendButton = mainView.findViewById(R.id.view_facebook_sendButton);
        /* Edit Text */
        edt_create_adjicon_shortCode = (EditText)mainView.findViewById(R.id.edt_create_adjicon_shortCode);
        edt_create_adjicon_hashtag = (EditText)mainView.findViewById(R.id.edt_create_adjicon_hashtag);

        //set fonts
        tv_create_adjicon_category.setTypeface(Adjicon.DIN);
        tv_create_adjicon_selectCategory.setTypeface(Adjicon.DIN);
        tv_create_adjicon_shortCode.setTypeface(Adjicon.DIN);
        tv_create_adjicon_hashtag.setTypeface(Adjicon.DIN);
        tv_create_adjicon_sticker_shortCode.setTypeface(Adjicon.DIN_B);
        tv_create_adjicon_sticker_hashtag.setTypeface(Adjicon.DIN);
        tv_create_adjicon_send.setTypeface(Adjicon.DIN);
        edt_create_adjicon_shortCode.setTypeface(Adjicon.DIN);
        edt_create_adjicon_hashtag.setTypeface(Adjicon.DIN);
    }

    private void initializeActions() {
        lnr_create_adjicon_selectCategory.setOnClickListener(this);
        rl_create_adjicon_send.setOnClickListener(this);
        view_facebook_sendButton.setOnClickListener(this);

        // Mirrors every edit of the short code into the sticker preview, which SendStricker later
        // reads instead of the edit field.
        edt_create_adjicon_shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_create_adjicon_sticker_shortCode.setText(s.toString());
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
        });
        edt_create_adjicon_hashtag.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_create_adjicon_sticker_hashtag.setText(s.toString());
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the hashtag starting with '#' and free of spaces; each setText below
                // re-enters this watcher, and the loop stops because the new text passes both
                // checks.
                if (s.length() != 0) {
                    if (!s.toString().startsWith("#")) {
                        // Replaces the whole text rather than prefixing it, so text that does not
                        // start with '#' is dropped: pasting 'abc' over the field leaves just '#'.
                        edt_create_adjicon_hashtag.setText("#");
                        // setText moves the cursor to the start; placing it at the end lets typing
                        // continue after the existing text.
                        Selection.setSelection(edt_create_adjicon_hashtag.getText(),
                                edt_create_adjicon_hashtag.getText().length());
                    }else if(s.toString().contains(" ")){
                        // Strips every space, for example '#my tag' becomes '#mytag', and the
                        // re-entry then finds nothing left to change.
                        edt_create_adjicon_hashtag.setText(edt_create_adjicon_hashtag.getText().toString().replace(" ", ""));
                        Selection.setSelection(edt_create_adjicon_hashtag.getText(),
                                edt_create_adjicon_hashtag.getText().length());
                    }
                } else {
                    // An emptied field is refilled with '#', so after any edit the hashtag is
                    // never shorter than one character.
                    edt_create_adjicon_hashtag.setText("#");
                    Selection.setSelection(edt_create_adjicon_hashtag.getText(),
                            edt_create_adjicon_hashtag.getText().length());
                }
            }
        });

    }

    private void setData() {
        //populate default shortcode and hashtag
        tv_create_adjicon_sticker_shortCode.setText(edt_create_adjicon_shortCode.getText().toString());
        tv_create_adjicon_sticker_hashtag.setText(edt_create_adjicon_hashtag.getText().toString());
        // Color.parseColor needs a leading '#', so it is prepended to the stored codes, for
        // example 'FF0000' becomes '#FF0000'; parseColor throws IllegalArgumentException on any
        // other format.
        if(!shortCode_color_code.equals("") && !hashtag_color_code.equals("")) {
            tv_create_adjicon_sticker_shortCode.setBackgroundColor(Color.parseColor("#"+ shortCode_color_code));
            tv_create_adjicon_sticker_hashtag.setBackgroundColor(Color.parseColor("#"+ hashtag_color_code));
        }
        // Restores the category label only when one was chosen earlier and the type list is
        // loaded.
        if(category_id != -1) {
            if(Adjicon.adjiconsTypes.size() >0) {
                tv_create_adjicon_selectCategory.setText(selectedcategory);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden on every click, including clicks that go on to fail validation.
        Utils.hideSoftKeyboard(v, getActivity());

        if (v == lnr_create_adjicon_selectCategory) {
            //open category selection modal with available types
           if(Adjicon.adjiconsTypes.size() >0){
               String categories[] = new String[Adjicon.adjiconsTypes.size()];
               for (int i = 0; i < Adjicon.adjiconsTypes.size(); i++) {
                   categories[i] = Adjicon.adjiconsTypes.get(i).getName();
               }
               Log.e("", "startActivityForResult ...");

               /* Native wheel */
               Intent i = new Intent(getActivity(), WheelActivity.class);
               i.putExtra("extra_categories", categories);
               // The choice returns in onActivityResult under REQUEST_CATEGORIES, carried in the
               // 'extra_selected_value' extra.
               startActivityForResult(i, DefaultConstants.REQUEST_CATEGORIES);
           }
        } else if (v == rl_create_adjicon_send || v == view_facebook_sendButton) {
            //dispatch call off to server that a new sticker was sent
            if(category_id == -1){
                Utils.ShowToast(getActivity(), getString(R.string.strPlz)+" "+ getString(R.string.SelectCategory));
            }else if(edt_create_adjicon_shortCode.getText().toString().length() != 2){
                Utils.ShowToast(getActivity(), getString(R.string.ShortCode)+" must be 2 character.");
            }else if(edt_create_adjicon_hashtag.getText().toString().length() < 2){
                Utils.ShowToast(getActivity(), getString(R.string.Hashtag)+" must be more than 2 character.");
            }else{
                FacebookShareFunction();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode : " + requestCode);
        Log.e("", "resultCode : " + resultCode);
        Log.e("", "data : " + data);
        // A cancelled picker returns another result code and leaves the previous selection
        // untouched.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == DefaultConstants.REQUEST_CATEGORIES) {
                // The label is updated even if the loop below finds no matching type.
                selectedcategory = data.getStringExtra("extra_selected_value");
                Log.e("", "selectedValue : " + selectedcategory);
                tv_create_adjicon_selectCategory.setText(selectedcategory);

                //grab cat stuff, and populate elements to show to user
                for (AdjiconType adjiconType : Adjicon.adjiconsTypes) {
                    if (adjiconType.getName().equals(selectedcategory)) {
                        category_id = adjiconType.getId();
                        shortCode_color_code = adjiconType.getColor();
                        hashtag_color_code = adjiconType.getSubColor();
                        Log.e("", "shortCode_color_code : " + shortCode_color_code);
                        Log.e("", "hashtag_color_code : " + hashtag_color_code);
                        tv_create_adjicon_sticker_shortCode.setBackgroundColor(Color.parseColor("#" + shortCode_color_code));
                        tv_create_adjicon_sticker_hashtag.setBackgroundColor(Color.parseColor("#" + hashtag_color_code));
                        return;
                    }
                }
            }
        }
    }

    private Bitmap getBitmapFromView() {
        // get the bitmap from view
        lnr_create_adjicon_sticker.setDrawingCacheEnabled(true);
        lnr_create_adjicon_sticker.buildDrawingCache();
        Bitmap bitmap = lnr_create_adjicon_sticker.getDrawingCache();
        // The copy is taken before destroyDrawingCache releases the cached bitmap.
        Bitmap bitmapOfView = Bitmap.createBitmap(bitmap);
        lnr_create_adjicon_sticker.destroyDrawingCache();
        lnr_create_adjicon_sticker.setDrawingCacheEnabled(false);
        return bitmapOfView;
    }

    public void SendStricker() {

        // Offline, only a toast is shown and nothing is sent.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.ShowToast(getActivity(), getString(R.string.strPlzChkUrInternetCnctn));
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("category_id", category_id);
                // The name is the preview hashtag with every '#' removed, so '#cool' is sent as
                // 'cool'; both fields come from the preview views, which mirror the edit fields.
                jsonObject.put("name", tv_create_adjicon_sticker_hashtag.getText().toString().replace("#", ""));
                jsonObject.put("short_code", tv_create_adjicon_sticker_shortCode.getText().toString());
                // Falls back to an empty string when no address has been stored in preferences.
                jsonObject.put("ip", Adjicon.DEFAULT_PREF.getString("ip_address",""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("", "param : " + jsonObject.toString());
            // The request runs asynchronously and its result arrives in
            // onSendSticker_RequestCompleted on this fragment.
            new SendSticker_Async(this, jsonObject.toString()).execute();
        }
    }

    @Override
    public void onSendSticker_RequestCompleted(SendSticker_Rs sendSticker_Rs) {
        // Response of server

    }

    public void SharePhoto() {

        // Shares through Messenger's message dialog only when it can present photo content;
        // otherwise it shows a toast.
        if (MessageDialog.canShow(SharePhotoContent.class)) {

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(getBitmapFromView())
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            // SendStricker runs right after the dialog opens, whatever the user then does in it.
            MessageDialog.show(this, content);
            SendStricker();

        } else {
            Utils.ShowToast(getActivity(), "FB Messanger is not installed");
        }
    }

    public void FacebookShareFunction(){

        // A missing Messenger sends the user to its store page; otherwise the server is told about
        // the sticker only when shareToNewSDK returns true.
        if (!hasMessengerInstalled(getActivity())) {
            openMessengerInPlayStore(getActivity());
        } else {
            if (shareToNewSDK()) {
                SendStricker();
            }
        }
    }

    public boolean hasMessengerInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; flags are 0
            // because only existence is checked.
            context.getPackageManager()
                    .getPackageInfo(PACKAGE_NAME_MESSANGER, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openMessengerInPlayStore(Context context) {
        try {
            // The market scheme opens the store app; when no activity handles it, the
            // ActivityNotFoundException triggers the web store fallback.
            startViewUri(context, "market://details?id=" + PACKAGE_NAME_MESSANGER);
        } catch (ActivityNotFoundException anfe) {
            // if there is no Google Play on device
            startViewUri(context,"http://play.google.com/store/apps/details?id=" + PACKAGE_NAME_MESSANGER);
        }
    }

    private void startViewUri(Context context, String uriString) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriString)));
    }

    /** False when the image could not be written, so nothing was shared. */
    public boolean shareToNewSDK() {
        try {
            // The bitmap is written to a new file from Utils, and Messenger is given that file's
            // path as a file URI declared as image/jpeg.
            String tempPath = Utils.createImageFile().getPath();
            Utils.savebitmap(getBitmapFromView(), tempPath);

            String metadata = "{ \"image\" : \"trees\" }";
            ShareToMessengerParams shareToMessengerParams = ShareToMessengerParams.newBuilder(
                    Uri.parse("file://"+ tempPath), "image/jpeg")
                    .setMetaData(metadata)
                    .build();

            // With Adjicon.mPicking set, finishShareToMessenger hands the content back to
            // Messenger; otherwise shareToMessenger starts a new share under
            // REQUEST_CODE_SHARE_TO_MESSENGER.
            if(Adjicon.mPicking){
                MessengerUtils.finishShareToMessenger(getActivity(), shareToMessengerParams);
            } else {
                MessengerUtils.shareToMessenger(
                        getActivity(),
                        DefaultConstants.REQUEST_CODE_SHARE_TO_MESSENGER,
                        shareToMessengerParams);
            }
        } catch (IOException e) {
            // Only an IOException from creating or writing the file returns false; other
            // exceptions propagate to the caller.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, so the SDK's app-event tracking covers only the
        // time this fragment is resumed.
        AppEventsLogger.activateApp(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(getActivity());
    }
}
