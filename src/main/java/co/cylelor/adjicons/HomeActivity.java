/*
 * Main screen shown after login: a three-page ViewPager (create at 0, list at 1, settings at 2)
 * under a shared header whose title and buttons change with the page. onCreate checks the stored
 * login_status and, if it is false, hands the launching intent to LoginActivity and finishes. A
 * launch with ACTION_PICK from Messenger copies the thread parameters into Adjicon's static fields
 * through setData. Back presses return to page 1 before leaving, and the static canGoBack flag
 * switches back to clearing fl_fragment_container and showing the pager again.
 */
package co.cylelor.adjicons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.cylelor.adjicons.fragments.Adjicons_Fragment;
import co.cylelor.adjicons.fragments.CreateAdjicon_Fragment;
import co.cylelor.adjicons.fragments.Settings_Fragment;
import co.cylelor.adjicons.utils.FragmentUtils;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.MessengerUtils;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    public FrameLayout fl_fragment_container;
    public ViewPager vpPager;
    FragmentPagerAdapter adapterViewPager;

    public View view_header;
    public ImageView iv_header_back;
    public ImageView iv_header_settings;
    public TextView tv_header_title;
    public ImageView iv_header_add;

    ImageView iv_menu_profpic;
    ImageView iv_menu_settings;

    public Intent intent;

    public static boolean canGoBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_home);

        // The header, pager and pick state are only set up on this branch; the other branch builds
        // no views and finishes at once.
        if (Adjicon.DEFAULT_PREF.getBoolean("login_status", false)) {
            initializeControls();
            initializeActions();
            setData();
        } else {
            intent = new Intent(this, LoginActivity.class);
            // A PICK from Messenger and its thread params go on to LoginActivity.
            intent.setAction(getIntent().getAction()).putExtras(getIntent());
            // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a new
            // one, and SINGLE_TOP reuses it if it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            // Finishing keeps a back press in LoginActivity from returning to this activity, which
            // has no views set up.
            finish();
        }

    }

    private void initializeControls() {
        setupHeaderView();

        fl_fragment_container = (FrameLayout) findViewById(R.id.fl_fragment_container);

        vpPager = (ViewPager) findViewById(R.id.vpPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());

        vpPager.setAdapter(adapterViewPager);

        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Sets the header for each page. For example, page 0 shows the CreateAdjicon title and
            // the back button and hides add and settings, while page 1 shows add and settings and
            // hides back.
            @Override
            public void onPageSelected(int position) {
                Log.e("", "position : " + position);
                if (position == 0) {
                    setTitleOnHeader(getString(R.string.CreateAdjicon));
                    hideAddButtonFromHeader();
                    hideSettingsButtonFromHeader();
                    showBackButtonOnHeader();
                } else if (position == 1) {
                    setTitleOnHeader(getString(R.string.Adjicons));
                    showAddButtonOnHeader();
                    showSettingsButtonOnHeader();
                    hideBackButtonFromHeader();
                } else if (position == 2) {
                    setTitleOnHeader(getString(R.string.Settings));
                    hideAddButtonFromHeader();
                    hideSettingsButtonFromHeader();
                    showBackButtonOnHeader();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 1, the list, is the home page, and onBackPressed scrolls back to it.
        vpPager.setCurrentItem(1);
    }

    private void initializeActions() {

    }

    /**
     * Only an ACTION_PICK intent changes state. It marks the app as picking and copies the
     * Messenger metadata and participant IDs into Adjicon for later use.
     */
    private void setData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_PICK.equals(action)) {
            Adjicon.mPicking = true;
            Adjicon.mThreadParams = MessengerUtils.getMessengerThreadParamsForIntent(intent);
            Adjicon.metadata = Adjicon.mThreadParams.metadata;
            Adjicon.participantIds = Adjicon.mThreadParams.participants;
            Log.e("HomeActivity", "Adjicon.metadata : " + Adjicon.metadata);
            Log.e("HomeActivity", "Adjicon.participantIds : " + Adjicon.participantIds);

        }
    }

    /**
     * Called from initializeControls before the pager is set up, so the header views exist when
     * onPageSelected toggles them.
     */
    protected void setupHeaderView() {
        view_header = findViewById(R.id.view_header);
        iv_header_back = (ImageView) view_header.findViewById(R.id.iv_header_back);
        tv_header_title = (TextView) view_header.findViewById(R.id.tv_header_title);
        iv_header_add = (ImageView) view_header.findViewById(R.id.iv_header_add);
        iv_header_settings = (ImageView) view_header.findViewById(R.id.iv_header_settings);

        iv_header_back.setOnClickListener(this);
        iv_header_add.setOnClickListener(this);
        iv_header_settings.setOnClickListener(this);

        tv_header_title.setTypeface(Adjicon.DIN);
    }

    protected void setupSideMenuView() {
        iv_menu_settings = (ImageView) findViewById(R.id.iv_menu_settings);
        iv_menu_profpic = (ImageView) findViewById(R.id.iv_menu_profpic);

        // Loads the thumbnail URL that LoginActivity saved under login_user_thumbnail, using an
        // empty string when none is stored.
        Glide.with(this).load(Adjicon.DEFAULT_PREF.getString("login_user_thumbnail", "")).animate(android.R.anim.fade_in).into(iv_menu_profpic);

        iv_menu_settings.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_header_back) {
            onBackPressed();
        } else if (v == iv_header_add) {
            vpPager.setCurrentItem(0, true);
        } else if (v == iv_header_settings) {
            vpPager.setCurrentItem(2, true);
        } else if (v == iv_menu_settings) {
            gotoSettingsScreen();
        }
    }

    public void hideHeader() {
        view_header.setVisibility(View.GONE);
    }

    public void showHeader() {
        view_header.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the pager and the fragment container so that only one of them is visible;
     * showViewPager does the reverse.
     */
    public void hideViewPager() {
        vpPager.setVisibility(View.GONE);
        fl_fragment_container.setVisibility(View.VISIBLE);
    }

    public void showViewPager() {
        vpPager.setVisibility(View.VISIBLE);
        fl_fragment_container.setVisibility(View.GONE);
    }

    public void hideSettingsButtonFromHeader() {
        iv_header_settings.setVisibility(View.GONE);
    }

    public void showSettingsButtonOnHeader() {
        iv_header_settings.setVisibility(View.VISIBLE);
    }

    public void hideAddButtonFromHeader() {
        iv_header_add.setVisibility(View.GONE);
    }

    public void showAddButtonOnHeader() {
        iv_header_add.setVisibility(View.VISIBLE);
    }

    public void hideBackButtonFromHeader() {
        iv_header_back.setVisibility(View.GONE);
    }

    public void showBackButtonOnHeader() {
        iv_header_back.setVisibility(View.VISIBLE);
    }


    /**
     * Used by onPageSelected and onBackPressed to label the header.
     */
    public void setTitleOnHeader(String title) {
        tv_header_title.setText(title);
    }

    /**
     * All three goto methods load a fragment into fl_fragment_container under a fixed tag. Only
     * the adjicons screen goes in as the root; the settings and create screens go onto the back
     * stack.
     */
    private void gotoAdjiconsScreen(Bundle params) {
        FragmentUtils.loadFragmentInRoot(this, R.id.fl_fragment_container, Adjicons_Fragment.class, params, "fragment_tag_adjicons");
    }

    private void gotoSettingsScreen() {
        FragmentUtils.loadFragmentInBackstack(this, R.id.fl_fragment_container, Settings_Fragment.class, null, "fragment_tag_settings");
    }


    private void gotoCreateAdjiconScreen() {
        FragmentUtils.loadFragmentInBackstack(this, R.id.fl_fragment_container, CreateAdjicon_Fragment.class, null, "fragment_tag_create_adjicon");
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            fl_fragment_container.removeAllViews();
            setTitleOnHeader(getString(R.string.Settings));
            showViewPager();
            canGoBack = false;
        } else {
            if (vpPager.getCurrentItem() == 1) {
                super.onBackPressed();
            } else {
                vpPager.setCurrentItem(1, true);
            }
        }
    }


    /**
     * Static, so it holds no reference to the activity. NUM_ITEMS must match the cases in getItem
     * and the positions handled in onPageSelected; getItem returns null for any other position.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private static int NUM_ITEMS = 3;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new CreateAdjicon_Fragment();
                    break;
                case 1:
                    fragment = new Adjicons_Fragment();
                    break;
                case 2:
                    fragment = new Settings_Fragment();
                    break;
            }

            return fragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Gives "Page 0", "Page 1" and "Page 2"; the header shows its own titles instead.
            return "Page " + position;

        }

    }
}
