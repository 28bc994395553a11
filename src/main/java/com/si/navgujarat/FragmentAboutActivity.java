/*
 * Shows an about screen with four pages (Welcome, Credits, Editor, Chairman) that the user swipes
 * in a ViewPager or picks from tabs linked to it. onCreate sends an analytics screen view and
 * looks up the views. It then fills the pager and tabs, and wires the header logo to go home and
 * the drawer icon to open the slide show drawer. onStart and onStop report to Google Analytics
 * when the screen is visible.
 */
package com.si.navgujarat;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.CustomSlideDrawer;
import com.si.navgujarat.classes.GlobalApplication;
import com.si.navgujarat.classes.SiTextView;

import java.util.ArrayList;
import java.util.List;

public class FragmentAboutActivity extends AppCompatActivity
{
    public ViewPager viewPager;
    private TabLayout tabLayout;
    Button btnGlogo;
    ImageView ivSlideImages,ivDrawerSlideShow,ivCloseSlideShow,ivSlideShow,ivHeaderIcDrawer;
    RelativeLayout rlCMainDrawer,rlShowSlideShow;
    SiTextView tvHeaderTitle;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_about);

        // * Track GoogleAnalytics Screen Name
        trackGoogleAnalytics();

        // * Method for Initialization
        intialization();

        // * Button click to redirect home
        btnGlogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // CLEAR_TOP means that if HomeActivity is already in the task, the activities
                // above it are finished, so this screen is not left under it.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // * Drawer open, show slide show images
        ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The shadow layer is shown before the drawer is toggled. A new CustomSlideDrawer
                // is built on every tap, from the slide show container, image and close button
                // found in intialization.
                rlCMainDrawer.setVisibility(View.VISIBLE);
                CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(getApplicationContext(),FragmentAboutActivity.this,rlShowSlideShow,ivDrawerSlideShow,ivCloseSlideShow);
                oSlideDrawer.toggleDrawer();
            }
        });
    }

    // * Method for Initialization
    public void intialization()
    {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // btnGlogo and ivHeaderIcDrawer must be found here before onCreate sets their listeners,
        // which is why onCreate calls this method first; otherwise setOnClickListener would be
        // called on null.
        btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
        ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
        ivHeaderIcDrawer.setVisibility(View.VISIBLE);
        ivSlideImages = (ImageView) findViewById(R.id.home_iv_slideimages);
        ivSlideShow = (ImageView) findViewById(R.id.about_iv_slideimages);
        rlShowSlideShow = (RelativeLayout) findViewById(R.id.about_rl_slideshow);
        ivCloseSlideShow = (ImageView) findViewById(R.id.about_iv_closeslideshow);
        rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
        tvHeaderTitle = (SiTextView) findViewById(R.id.header_tv_title);
        ivDrawerSlideShow = (ImageView) findViewById(R.id.category_iv_slideimages);

        tvHeaderTitle.setCustomHTMLText(R.string.about_header_title, Constants.FIRST_FONT, 0);
        // The adapter must be set before the tabs are linked, because setupWithViewPager builds
        // one tab per page from the adapter's page titles.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    // * Method to Pass Fragment Pages to Viewpager
    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order is page order: Welcome is position 0 and Chairman is position 3, and the
        // tabs show these titles in the same order.
        adapter.addFragment(new FragmentAboutWelcome(), "Welcome");
        adapter.addFragment(new FragmentAboutCredit(), "Credits");
        adapter.addFragment(new FragmentAboutEditor(), "Editor");
        adapter.addFragment(new FragmentAboutChairMan(), "Chairman");
        viewPager.setAdapter(adapter);
    }

    // * ViewPager Adapter to keep all pages
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Pages and titles are kept in two lists that addFragment always grows together, so one
         * position indexes both.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet. After the activity is recreated, the restored fragments are reused
            // instead of the new ones in this list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The pager asks for positions from 0 to this count minus 1, so the four pages added
            // in setupViewPager give positions 0 to 3.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees both when the screen becomes
        // visible and when it stops being visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    // * Track Google Analytics
    private void trackGoogleAnalytics()
    {
        Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
        // Runs from onCreate, so one screen view is sent each time the activity is created,
        // including re-creation after a configuration change.
        t.setScreenName("FragmentAboutActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
