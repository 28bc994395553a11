/*
 * Shows a swipeable pager of four bundled advertisement images, with left and right arrows that
 * step one page at a time, plus the header logo and drawer icon. initailazation finds the views,
 * hides rlNextPreviousLayout and attaches CustomPagerAdapter, which inflates one row for each
 * entry of mResources. onCreate then hides the left arrow and wires the clicks. The page-change
 * listener updates which arrows show as the user moves, so mResources drives both the page count
 * and the arrow rules. Screen views and activity start and stop go to Google Analytics.
 */
package com.si.navgujarat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.navgujarat.classes.CustomSlideDrawer;
import com.si.navgujarat.classes.GlobalApplication;

public class TCGLAdvertisementActivity extends Activity {

	CustomPagerAdapter mCustomPagerAdapter;
	ViewPager vpTCLAdvertisement;
	Button btnGlogo;
	RelativeLayout rlNextPreviousLayout;
	ImageView ivLeftArrow, ivRightArrow, ivHeaderIcDrawer, ivDrawerSlideShow,
			ivCloseSlideShow;
	RelativeLayout rlCMainDrawer, rlShowSlideShow;

	/**
	 * Drawable ids in page order. getCount and the arrow rules both read its length, so adding an
	 * id here adds a page.
	 */
	int[] mResources = { R.drawable.img_viewpager1, R.drawable.img_viewpager2,
			R.drawable.img_viewpager3, R.drawable.img_viewpager4 };

	int nWidth = 0;
	int nHeight = 0;
	int nOriginalWidth = 0;
	int nOriginalHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcladvertisement);
		trackGoogleAnalytics();

		initailazation();

		// GONE at start because page 0 has no previous page. onPageSelected later uses INVISIBLE,
		// which keeps the arrow's space in the layout.
		ivLeftArrow.setVisibility(View.GONE);

		ivLeftArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From page 0 this asks for page -1. ViewPager clamps the index to its valid
				// range, so the click leaves the page unchanged.
				vpTCLAdvertisement.setCurrentItem(
						vpTCLAdvertisement.getCurrentItem() - 1, true);
			}
		});

		ivRightArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the last page the requested index is past the end, and the pager clamps it
				// back, so nothing moves.
				vpTCLAdvertisement.setCurrentItem(
						vpTCLAdvertisement.getCurrentItem() + 1, true);
			}
		});

		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlCMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(),
						TCGLAdvertisementActivity.this, rlShowSlideShow,
						ivDrawerSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();
			}
		});

		btnGlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),
						HomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		vpTCLAdvertisement
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {

						// Trace for four images: page 0 shows only the right arrow, pages 1 and 2
						// show both arrows, and page 3 shows only the left arrow.
						if (position == 0) {
							ivLeftArrow.setVisibility(View.INVISIBLE);
							if (mResources.length - 1 > 0)
								ivRightArrow.setVisibility(View.VISIBLE);
						}

						else if (position == 1) {
							ivLeftArrow.setVisibility(View.VISIBLE);
							// Page 1 is the last page only when there are exactly two images, and
							// then the right arrow hides.
							if (mResources.length - 1 > 1)
								ivRightArrow.setVisibility(View.VISIBLE);
							else
								ivRightArrow.setVisibility(View.INVISIBLE);
						}

						else {
							ivLeftArrow.setVisibility(View.VISIBLE);
							// From page 2 onward, the right arrow hides only on the last index.
							if (position == mResources.length - 1)
								ivRightArrow.setVisibility(View.INVISIBLE);
							else
								ivRightArrow.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

	}

	public void initailazation() {

		vpTCLAdvertisement = (ViewPager) findViewById(R.id.tcl_vp_advertisement_pager);
		btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
		ivLeftArrow = (ImageView) findViewById(R.id.tcgl_iv_left_arrow);
		ivRightArrow = (ImageView) findViewById(R.id.tcgl_iv_right_arrow);
		rlNextPreviousLayout = (RelativeLayout) findViewById(R.id.tcgl_rl_next_previous);

		// Hidden during setup, and this activity never makes it visible again.
		rlNextPreviousLayout.setVisibility(View.GONE);

		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		ivHeaderIcDrawer.setVisibility(View.VISIBLE);

		ivDrawerSlideShow = (ImageView) findViewById(R.id.tcgl_iv_slideimages);

		rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.tcgl_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.tcgl_iv_closeslideshow);

		mCustomPagerAdapter = new CustomPagerAdapter(this);

		// Once the pager lays out, it creates pages through CustomPagerAdapter.instantiateItem.
		vpTCLAdvertisement.setAdapter(mCustomPagerAdapter);
	}

	private void setImageBitmap(ImageView ivPic) {
	}

	private void trackGoogleAnalytics() {

		Tracker t = ((GlobalApplication) getApplication())
				.getTracker(GlobalApplication.TrackerName.APP_TRACKER);

		t.setScreenName("TCGLAdvertisementActivity");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * The pager builds pages on demand and discards them as it pages. The inflated row view is the
	 * key object that the pager tracks.
	 */
	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;

		public CustomPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mResources.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the row view as the key, so an identity comparison is
			// enough. The cast requires the row's root to be a RelativeLayout.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// attachToRoot is false so the row is added explicitly below. Passing true would
			// return the container instead of the row.
			View itemView = mLayoutInflater.inflate(R.layout.viewpager_row,
					container, false);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.tcl_iv_advertisement);
			imageView.setImageResource(mResources[position]);

			// The pager expects instantiateItem to add the page to the container itself.
			container.addView(itemView);

			setImageBitmap(imageView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, so pages the pager discards leave
			// the container.
			container.removeView((RelativeLayout) object);

		}
	}

}
