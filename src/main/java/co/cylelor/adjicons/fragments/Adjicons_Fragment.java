/*
 * Shows sticker categories as a tab strip with the current category's stickers in a grid, and lets
 * the user search, preview and share a sticker. Category data lives in static fields of the
 * app-level Adjicon class. Those fields are either loaded over the network by Get_Adjicons_Async
 * when the fragment has no arguments, or picked from already loaded data by the tag_category_id
 * argument. onCreateView binds views, listeners and the adapter, then builds one footer tab per
 * category; tab taps and grid taps change the shared fields or open a share dialog. The dialog's
 * sticker view is drawn to a bitmap, saved to a file and handed to Messenger or a send intent, and
 * the sticker is then reported to the server by SendSticker_Async.
 */
package co.cylelor.adjicons.fragments;

import android.app.Dialog;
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.cylelor.adjicons.HomeActivity;
import co.cylelor.adjicons.R;
import co.cylelor.adjicons.adapters.GridSticker_Adapter;
import co.cylelor.adjicons.async.Get_Adjicons_Async;
import co.cylelor.adjicons.async.SendSticker_Async;
import co.cylelor.adjicons.constants.DefaultConstants;
import co.cylelor.adjicons.models.core.Adjicon;
import co.cylelor.adjicons.models.core.AdjiconType;
import co.cylelor.adjicons.models.wrapper.SendSticker_Rs;
import co.cylelor.adjicons.utils.Utils;
import co.cylelor.adjicons.views.ExpandableHeightGridView;

import com.bumptech.glide.Glide;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Adjicons_Fragment extends Fragment implements View.OnClickListener,
		Get_Adjicons_Async.Get_Adjicons_ResponseListener, AdapterView.OnItemClickListener, TextWatcher,
		SendSticker_Async.SendSticker_ResponseListener {

	public static final String PACKAGE_NAME_MESSANGER = "com.facebook.orca";
	private GridSticker_Adapter adapter;
	private GridView gv_adjicon;
	/**
	 * Holds a category id, not a list position; it is set on load, on a tab tap and when the
	 * dialog opens, and SendStricker sends it as category_id.
	 */
	private int category_id;

	EditText edt_adjicon_search;
	ImageView iv_adjicon_close;
	
	LinearLayout lnr_adjicons_category_container,lnr_adjicon_search;
	ScrollView srclvw_adjicon_search;
	LinearLayout lnr_adjicon_search_container;
	
	/* POPUP */
	TextView tv_share_hashtag, tv_share_shortcode, tv_share;
	Dialog stickerDialog;
	RelativeLayout rl_share_send;
	TextView tv_share_send;
	LayoutInflater layinflator;
	ImageView iv_share;
	ImageView iv_share_close;
	Adjicon adjicon;
	private Bundle bundle;
	Context context;
	
	View view_facebook_sendButton;
	View view_share_sticker;
	Intent intent;
	
	/**
	 * Rebuilt on every text change by Search_n_set_adjicons: it holds one trimmed copy of each
	 * category that has at least one name match.
	 */
	ArrayList<AdjiconType> search_adjiconTypes=new ArrayList<AdjiconType>();
	/**
	 * Scratch holders that the search loop points at the category being scanned and at its sticker
	 * list.
	 */
	AdjiconType scanned_adjiconType=new AdjiconType();
	ArrayList<Adjicon> scanned_adjicons=new ArrayList<Adjicon>();

	
	/**
	 * Maps each tab position to that tab's selection marker, so setSideMenuSelection can show one
	 * marker and hide the rest; inflateFooterView overwrites the entries by position each time it
	 * runs.
	 */
	HashMap<Integer, ImageView> tabSelectionImages = new HashMap<Integer, ImageView>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is kept across configuration changes, so the adapter field survives and
		// setData reuses it when the view is rebuilt.
		setRetainInstance(true);
		context = getActivity();
		 bundle = getArguments();
		// With arguments, the category at position tag_category_id in the already loaded list
		// becomes current; if the key is absent, the shared fields stay as they were. Without
		// arguments, the whole list is fetched and the callback fills the fields.
		if (bundle != null) {
			if (bundle.containsKey("tag_category_id")) {
				co.cylelor.adjicons.Adjicon.adjiconType=co.cylelor.adjicons.Adjicon.adjiconsTypes.get(
						bundle
						.getInt("tag_category_id"));
				
				co.cylelor.adjicons.Adjicon.adjicons = co.cylelor.adjicons.Adjicon.adjiconsTypes
						.get(bundle
								.getInt("tag_category_id"))
								.getAdjicons();
				
			}
		} else {
			// The result arrives in onGet_Adjicons_RequestCompleted, which updates the adapter
			// that setData creates.
			GetAdjicons();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_adjicons, container,
				false);
		
		// This order matters: initializeActions and setData both use the view fields that
		// initializeControls assigns.
		initializeControls(mainView);
		initializeActions();
		setData();
		return mainView;
	}

	private void initializeControls(View mainView) {
		gv_adjicon = (GridView) mainView.findViewById(R.id.gv_adjicon);
		lnr_adjicon_search=(LinearLayout) mainView.findViewById(R.id.lnr_adjicon_search);
		edt_adjicon_search=(EditText) mainView.findViewById(R.id.edt_adjicon_search);
		iv_adjicon_close=(ImageView) mainView.findViewById(R.id.iv_adjicon_close);
		lnr_adjicons_category_container=(LinearLayout) mainView.findViewById(R.id.lnr_adjicons_category_container);
		srclvw_adjicon_search=(ScrollView) mainView.findViewById(R.id.srclvw_adjicon_search);
		lnr_adjicon_search_container=(LinearLayout) mainView.findViewById(R.id.lnr_adjicon_search_container);

	}

	private void initializeActions() {
		gv_adjicon.setOnItemClickListener(this);
		iv_adjicon_close.setOnClickListener(this);
		edt_adjicon_search.addTextChangedListener(this);
		edt_adjicon_search.setTypeface(co.cylelor.adjicons.Adjicon.DIN);

	}

	private void setData() {
		// layinflator is set here, before inflateFooterView and the search rows use it to inflate
		// tabs and rows.
		layinflator = LayoutInflater.from(getActivity());
		context = getActivity();
		((HomeActivity) getActivity()).setTitleOnHeader(
				getString(R.string.Adjicons));

		// On a retained instance the adapter outlives the old view and only needs the current
		// category; otherwise a new adapter is created for it.
		if (adapter != null) {
			adapter.setAdjiconType(co.cylelor.adjicons.Adjicon.adjiconType);
		} else {
			adapter = new GridSticker_Adapter(getActivity(), co.cylelor.adjicons.Adjicon.adjiconType);
		}
		gv_adjicon.setAdapter(adapter);
		// adjiconsTypes is still null before the first load completes, and inflateFooterView then
		// does nothing.
		inflateFooterView(co.cylelor.adjicons.Adjicon.adjiconsTypes);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// This listener serves only the dialog's views; the tabs and grids have their own
		// listeners.
		Utils.hideSoftKeyboard(v, getActivity());
		// Both send buttons share to Messenger and close the dialog, while the share icon opens a
		// send intent and leaves the dialog open.
		if (v == rl_share_send || v == view_facebook_sendButton) {
			myShareFunction();
			stickerDialog.dismiss();

		} else if (v == iv_share_close) {
			stickerDialog.dismiss();
		}else if (v == iv_share){
			ShareSticker();
		}
		
	}

	public void GetAdjicons() {
		// With no network, the user gets a toast and the lists stay empty until something triggers
		// a new fetch.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Utils.ShowToast(getActivity(),
					getString(R.string.strPlzChkUrInternetCnctn));
		} else {
			new Get_Adjicons_Async(this).execute();
		}
	}

	@Override
	public void onGet_Adjicons_RequestCompleted(
			ArrayList<AdjiconType> adjiconsTypes) {
		// If the fragment has been detached by the time the task finishes, getActivity() is null
		// and nothing is touched.
		if (getActivity() == null) {
			return;
		}
		if (adjiconsTypes!=null) {
			co.cylelor.adjicons.Adjicon.adjiconsTypes = adjiconsTypes;
			// A fresh load always selects the first category, so this expects a non-empty list.
			co.cylelor.adjicons.Adjicon.adjiconType = co.cylelor.adjicons.Adjicon.adjiconsTypes.get(0);
			category_id=co.cylelor.adjicons.Adjicon.adjiconType.getId();
			co.cylelor.adjicons.Adjicon.adjicons = co.cylelor.adjicons.Adjicon.adjiconType.getAdjicons();

			// Relies on the adapter that setData built during onCreateView.
			adapter.setAdjiconType(co.cylelor.adjicons.Adjicon.adjiconType);
			// Rebuilding the tabs highlights tab 0, because that category is now the shared
			// current one.
			inflateFooterView(adjiconsTypes);
		} else {
			Utils.ShowToast(getActivity(), getString(R.string.strConnectionError));
		}
	}

	/**
	 * category_id here is a position in adjiconsTypes; the field keeps the id of the category at it.
	 */
	public void setAdjicon(int category_id) {
		co.cylelor.adjicons.Adjicon.adjiconType = co.cylelor.adjicons.Adjicon.adjiconsTypes.get(category_id);
		this.category_id=co.cylelor.adjicons.Adjicon.adjiconType.getId();
		co.cylelor.adjicons.Adjicon.adjicons = co.cylelor.adjicons.Adjicon.adjiconType.getAdjicons();
		// The adapter is null only when no view has been created yet.
		if (adapter != null) {
			adapter.setAdjiconType(co.cylelor.adjicons.Adjicon.adjiconType);
		} else {
			adapter = new GridSticker_Adapter(getActivity(),
					co.cylelor.adjicons.Adjicon.adjiconType);
			gv_adjicon.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Uses the adapter's current category, so the dialog and the later report carry that
		// category's colours and id.
		showStickerDialog(adapter.getAdjiconType(),
				adapter.getItem(position));

	}

//	----------------------------------| TEXT_WATCHER |----------------------------------//
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Every change runs a search across all categories and swaps in the results view,
		// including the clearing done on a tab tap. For example, typing "s" lists every category
		// holding a name starting with s.
		Search_n_set_adjicons(s+"");
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// An empty prefix matches every name, and the search just shown would list all stickers;
		// this switches back to the plain grid instead.
		if (s.toString().length()==0) {
			srclvw_adjicon_search.setVisibility(View.GONE);
			gv_adjicon.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Filters only the current category by case-insensitive name prefix and gives the matches to
	 * the main adapter; for example, "sm" keeps "Smile" but drops "Awesome".
	 */
	public void Search_adjicons(String s){
		int length=co.cylelor.adjicons.Adjicon.adjicons.size();
		Adjicon adjicon;
		ArrayList<Adjicon> temp_adjicons=new ArrayList<Adjicon>();
		for (int i = 0; i < length; i++) {
			adjicon=co.cylelor.adjicons.Adjicon.adjicons.get(i); 
			if (adjicon.getName().toLowerCase().startsWith(s.toString().toLowerCase())) {
				temp_adjicons.add(adjicon);
			}
		}
		adapter.setList(temp_adjicons);
	}
	/**
	 * Clears and rebuilds the category strip, one tab per category. Each tab's clickable area is
	 * tagged with its position, and that position indexes both this list and the shared list,
	 * because every caller passes the shared list.
	 */
	public void inflateFooterView(final ArrayList<AdjiconType> adjiconTypes) {
		if (adjiconTypes!=null) {
			lnr_adjicons_category_container.removeAllViews();
			for (int i = 0; i < adjiconTypes.size(); i++) {
				final AdjiconType adjiconType = adjiconTypes.get(i);
				final View tabView = layinflator.inflate(
						R.layout.single_tab_footer, null);

				final ImageView iv_single_category_selection_image = (ImageView) tabView
						.findViewById(R.id.iv_single_category_selection_image);
				final ImageView iv_single_category_image = (ImageView) tabView
						.findViewById(R.id.iv_single_category_image);
				final TextView tv_single_category_name = (TextView) tabView
						.findViewById(R.id.tv_single_category_name);
				final LinearLayout lnr_single_category = (LinearLayout) tabView
						.findViewById(R.id.lnr_single_category);

				// Keys are positions, and setSideMenuSelection only visits 0 to size minus 1 of
				// the list it is given.
				tabSelectionImages.put(i, iv_single_category_selection_image);
				// The tab of the category the grid shows starts highlighted: position 0 after a
				// load, the argument's or the last selected one otherwise.
				if (adjiconType == co.cylelor.adjicons.Adjicon.adjiconType) {
					iv_single_category_selection_image.setVisibility(View.VISIBLE);
					edt_adjicon_search.setHint(adjiconType.getName());
				}

				// Glide is bound to this fragment, so icon loads follow its lifecycle and fade in
				// when done.
				Glide.with(this).load(adjiconType.getIcon())
						.animate(android.R.anim.fade_in)
						.into(iv_single_category_image);
				tv_single_category_name.setText(adjiconType.getName());
				lnr_single_category.setTag(i);
				lnr_single_category.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int selected = (Integer) lnr_single_category.getTag();

						setSideMenuSelection(adjiconTypes, selected);
						// setAdjicon takes this position and stores the category's id in
						// category_id.
						setAdjicon(selected);
						// Clearing the text fires onTextChanged with an empty string, and
						// afterTextChanged then restores the grid view.
						edt_adjicon_search.setText("");
						edt_adjicon_search.setHint(adjiconTypes.get(selected).getName());
					}
				});
				lnr_adjicons_category_container.addView(tabView);
			}
		}

	}

	/**
	 * Hidden markers use INVISIBLE, which keeps their space so the tabs do not shift. Every
	 * position below the list size must have a marker in tabSelectionImages.
	 */
	public void setSideMenuSelection(ArrayList<AdjiconType> adjiconTypes,
			int i) {
		for (int j = 0; j < adjiconTypes.size(); j++) {

			if (j == i) {
				tabSelectionImages.get(j).setVisibility(View.VISIBLE);
			} else {
				tabSelectionImages.get(j).setVisibility(View.INVISIBLE);
			}

		}
	}

	/* SHARE FUNCTIONS */
		protected void showStickerDialog(AdjiconType adjiconType, Adjicon adjicon) {
			// The sticker and its category id are kept for the later share and report.
			this.adjicon = adjicon;
			category_id = adjiconType.getId();

			// A new dialog is built on every tap, and the view fields below are reassigned;
			// onClick compares views by identity against these latest fields.
			stickerDialog = new Dialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
			stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			stickerDialog.getWindow().getAttributes().windowAnimations = R.style.slideToTopDialogAnimation; // style id
			stickerDialog.setCancelable(true);
			stickerDialog.setContentView(R.layout.activity_share);

			iv_share_close = (ImageView) stickerDialog
					.findViewById(R.id.iv_share_close);
			iv_share = (ImageView) stickerDialog.findViewById(R.id.iv_share);
			tv_share_shortcode = (TextView) stickerDialog
					.findViewById(R.id.tv_share_shortcode);
			tv_share_hashtag = (TextView) stickerDialog
					.findViewById(R.id.tv_share_hashtag);
			view_share_sticker = stickerDialog.findViewById(R.id.view_share_sticker);
			tv_share = (TextView) stickerDialog.findViewById(R.id.tv_share);
			tv_share_send = (TextView) stickerDialog.findViewById(R.id.tv_share_send);
			rl_share_send = (RelativeLayout) stickerDialog
					.findViewById(R.id.rl_share_send);
			
			view_facebook_sendButton = stickerDialog
					.findViewById(R.id.view_facebook_sendButton);
			
			// Padding values here are in pixels, not dp.
			view_facebook_sendButton.setPadding(0, 40, 0, 40);
			
			tv_share.setTypeface(co.cylelor.adjicons.Adjicon.DIN);
			tv_share_send.setTypeface(co.cylelor.adjicons.Adjicon.DIN);
			// Must run after the text views above are found, since it writes into them.
			setDialogData(adjiconType,adjicon);

			iv_share_close.setOnClickListener(this);
			iv_share.setOnClickListener(this);
			rl_share_send.setOnClickListener(this);
			view_facebook_sendButton.setOnClickListener(this);
						stickerDialog.show();
		}

		private void setDialogData(AdjiconType adjiconType, Adjicon adjicon) {
			tv_share_shortcode.setText(adjicon.getShortCode());
			tv_share_hashtag.setText("#" + adjicon.getName());
			tv_share_shortcode.setTypeface(co.cylelor.adjicons.Adjicon.DIN_B);
			tv_share_hashtag.setTypeface(co.cylelor.adjicons.Adjicon.DIN);
			// Colours are stored without the '#'; for example, "FF5722" becomes "#FF5722".
			// Color.parseColor throws IllegalArgumentException for a malformed value.
			tv_share_shortcode.setBackgroundColor(Color.parseColor("#"
					+ adjiconType.getColor()));
			tv_share_hashtag.setBackgroundColor(Color.parseColor("#"
					+ adjiconType.getSubColor()));

		}

		/** SHARE TO FACEBOOK MESSENGER **/
	
	public void SharePhoto() {
		// canShow reports whether the message dialog can present photo content. The report is sent
		// right after the dialog is shown, not after the user confirms.
		if (MessageDialog.canShow(SharePhotoContent.class)) {
			SharePhoto photo = new SharePhoto.Builder().setBitmap(
					getBitmapFromView()).build();
			SharePhotoContent content = new SharePhotoContent.Builder()
					.addPhoto(photo).build();
			MessageDialog.show(this, content);
			SendStricker();
		} else {
			Utils.ShowToast(context, "FB Messanger is not installed");
		}

	}
	public void myShareFunction() {
		// Without Messenger, the user is sent to its store page and nothing is reported; with it,
		// the report is sent only if the image file was written.
		if (!hasMessengerInstalled(context)) {
			openMessengerInPlayStore(context);
		} else {
			if (shareToNewSDK()) {
				SendStricker();
			}
		}
	}

	public boolean hasMessengerInstalled(Context context) {
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so installed
			// stays false.
			context.getPackageManager().getPackageInfo("com.facebook.orca", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			// Messenger app is not installed
		}

		return installed;
	}

	public void openMessengerInPlayStore(Context context) {
		try {
			// The market scheme needs a store app; without one, startActivity throws
			// ActivityNotFoundException and the store web page opens instead.
			startViewUri(context, "market://details?id=com.facebook.orca");
		} catch (ActivityNotFoundException exception) {
			startViewUri(context, "http://play.google.com/store/apps/details?id=com.facebook.orca");
		}
	}

	private void startViewUri(Context context, String uri) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/** False when the image could not be written, so nothing was shared. */
	public boolean shareToNewSDK() {
		try {


			// The dialog's sticker view is rendered and saved to a new image file, and Messenger
			// receives a file URI to it, declared as image/jpeg.
			String filePath = Utils.createImageFile().getPath();
			Utils.savebitmap(getBitmapFromView(), filePath);

			// setting metadata is optional
			String metaData = "{ \"image\" : \"trees\" }";

			ShareToMessengerParams shareToMessengerParams = ShareToMessengerParams
					.newBuilder(Uri.parse("file://" + filePath), "image/jpeg")
					.setMetaData(metaData).build();

			// When the app was opened from Messenger's app picker, the result goes back to that
			// flow. Otherwise a new share starts with REQUEST_CODE_SHARE_TO_MESSENGER.
			if (co.cylelor.adjicons.Adjicon.mPicking) {
				// if picking an app to share to then finish the app picking flow
				MessengerUtils.finishShareToMessenger(getActivity(),
						shareToMessengerParams);
			} else {
				// the activity is required to get the calling package name
				MessengerUtils.shareToMessenger(getActivity(),
						DefaultConstants.REQUEST_CODE_SHARE_TO_MESSENGER, shareToMessengerParams);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Returning false here means myShareFunction skips the server report.
			return false;
		}
		return true;

	}

	public void ShareSticker() {
		String shareBody;
		// For a sticker named Smile with short code ab1, the text is "Short code : ab1", a
		// newline, then "Hashtag : #Smile".
		shareBody ="Short code : "+ adjicon.getShortCode() + "\n"+"Hashtag : #" + adjicon.getName() ;

		try {

			// Uses the same render-and-save step as the Messenger share. If the file cannot be
			// written, only a stack trace is logged and no intent is started.
			String filePath = Utils.createImageFile().getPath();
			Utils.savebitmap(getBitmapFromView(), filePath);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Adjicons");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
		
		// Started directly without a chooser, so the system picks how the targets are offered.
		startActivity(sharingIntent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the dialog's sticker view through its drawing cache. It returns a copy because the
	 * cached bitmap belongs to the view and is released by destroyDrawingCache just after. The
	 * view must already be laid out for the cache to hold anything.
	 */
	private Bitmap getBitmapFromView() {
		view_share_sticker.setDrawingCacheEnabled(true);
		view_share_sticker.buildDrawingCache();
		Bitmap bm = view_share_sticker.getDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(bm);
		view_share_sticker.destroyDrawingCache();
		view_share_sticker.setDrawingCacheEnabled(false);
		return bitmap;

	}

	public void SendStricker() {
		// Offline, the report is dropped after a toast and is not retried.
		if (!Utils.isNetworkAvailable(context)) {
			Utils.ShowToast(context, getString(R.string.strPlzChkUrInternetCnctn));
		}else {
			// adjicon is null until a sticker dialog has been opened, and then nothing is sent.
			if (adjicon!=null) {
				JSONObject jsonObject = new JSONObject();
				try {
					// All values are sent as strings. category_id is the dialog's sticker's category.
					jsonObject.put("category_id", "" + category_id);
					jsonObject.put("name", "" + adjicon.getName());
					jsonObject.put("short_code", ""	+ adjicon.getShortCode());
					// The IP address comes from the default preferences, and an empty string is
					// sent when none is stored.
					jsonObject.put("ip",	co.cylelor.adjicons.Adjicon.DEFAULT_PREF.getString("ip_address", ""));
					jsonObject.put("id", "" + adjicon.getId());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("", "param : " + jsonObject.toString());
				// The request body is the JSON object serialized as a string.
				new SendSticker_Async(this, jsonObject.toString()).execute();
			}
		}
	}
	
	/**
	 * The server's reply is not used.
	 */
	@Override
	public void onSendSticker_RequestCompleted(SendSticker_Rs sendSticker_Rs) {
		
	}

	
	/**
	 * Searches every category, not just the shown one, by case-insensitive name prefix. Each
	 * category with a match yields a copy with the same name, colours, id and icon but only the
	 * matched stickers. For example, "ha" turns a category holding Happy and Sad into a copy
	 * holding only Happy; categories with no match are left out.
	 */
	public void Search_n_set_adjicons(String s){
		// The result list is reused, so old results are cleared before each search.
		search_adjiconTypes.clear();
		int count=co.cylelor.adjicons.Adjicon.adjiconsTypes.size();
		
		for (int j = 0; j < count; j++) {
			scanned_adjiconType=co.cylelor.adjicons.Adjicon.adjiconsTypes.get(j);
		scanned_adjicons=scanned_adjiconType.getAdjicons();
		
		int length=scanned_adjicons.size();
		Adjicon adjicon;
		ArrayList<Adjicon> found_adjicons=new ArrayList<Adjicon>();
		for (int i = 0; i < length; i++) {
			adjicon=scanned_adjicons.get(i); 
			if (adjicon.getName().toLowerCase().startsWith(s.toLowerCase())) {
				found_adjicons.add(adjicon);
			}
		}
		if (found_adjicons.size()>0) {
			AdjiconType found_adjiconType=new AdjiconType();
			found_adjiconType.setName(scanned_adjiconType.getName());
			found_adjiconType.setColor(scanned_adjiconType.getColor());
			found_adjiconType.setSubColor(scanned_adjiconType.getSubColor());
			found_adjiconType.setId(scanned_adjiconType.getId());
			found_adjiconType.setIcon(scanned_adjiconType.getIcon());
			found_adjiconType.setAdjicons(found_adjicons);
			
			search_adjiconTypes.add(found_adjiconType);
		}
		}
		// Results replace the grid even when nothing matched, which leaves an empty results view.
		srclvw_adjicon_search.setVisibility(View.VISIBLE);
		gv_adjicon.setVisibility(View.GONE);
		inflate_search_n_setview(search_adjiconTypes);
		
	}
	/**
	 * Builds one titled grid per matching category. Each grid gets its own adapter over the
	 * trimmed category, so grid positions index only the matched stickers.
	 */
	private void inflate_search_n_setview(final ArrayList<AdjiconType> adjiconTypes) {
		lnr_adjicon_search_container.removeAllViews();
		for (int i = 0; i < adjiconTypes.size(); i++) {
			final AdjiconType adjiconType=adjiconTypes.get(i);
			final View rowView = layinflator.inflate(R.layout.single_row_search_grid, null);
			final TextView tv_single_category_name=(TextView) rowView.findViewById(R.id.tv_single_search_category);
			final ExpandableHeightGridView gridview=(ExpandableHeightGridView) rowView.findViewById(R.id.exgrdview_single_search_grid);
			
			final GridSticker_Adapter adapter=new GridSticker_Adapter(getActivity(), adjiconType);
			gridview.setAdapter(adapter);
			gridview.setExpanded(true);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The click handler captures this row's trimmed category, so the dialog shows
					// that category's colours and reports its id.
					showStickerDialog(
							adjiconType,
							adapter.getItem(position));
					
				}
			});
			tv_single_category_name.setText(adjiconType.getName());
			tv_single_category_name.setTypeface(co.cylelor.adjicons.Adjicon.DIN);
			lnr_adjicon_search_container.addView(rowView);
		}
		
	}

}
