/*
 * Shows a one-column list of places read from a local database, each given a background color,
 * under a header titled with the category name passed in the starting intent. onCreate finds the
 * views, builds ListingAdapter over the ListData list, fills that list from getPlacesFromLocal
 * through showPlaceList, and only then attaches the adapter to the RecyclerView. The adapter must
 * exist before showPlaceList runs, because each added row calls notifyDataSetChanged on it. The
 * header logo returns to HomeActivity, the drawer icon opens a CustomSlideDrawer, and screen views
 * and activity start and stop are reported to Google Analytics.
 */
package com.si.navgujarat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.navgujarat.Adapter.ListingAdapter;
import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.CustomSlideDrawer;
import com.si.navgujarat.classes.GlobalApplication;
import com.si.navgujarat.classes.ListingData;
import com.si.navgujarat.classes.SiCommon;
import com.si.navgujarat.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListingActivity extends Activity {

	RecyclerView rlListingData;

	String sCategoryName = "";
	private GridLayoutManager gLayout;
	/**
	 * ListingAdapter is built with this list, and showPlaceList later clears and refills this same
	 * list object.
	 */
	private List<ListingData> ListData = new ArrayList<ListingData>();

	ListingAdapter mListingAdapter;

	SiTextView tvHeaderTitle;

	SiCommon siSqlite;
	
	Button btnGlogo;
	ImageView ivHeaderIcDrawer, ivDrawerSlideShow, ivCloseSlideShow;
	RelativeLayout rlCMainDrawer, rlShowSlideShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listing);
		trackGoogleAnalytics();
		
		// sCategoryName is still empty here, so the title set inside this method is replaced just
		// below when the intent carries a name.
		intializement();
		applyTheme();

		// getStringExtra returns null when the extra is absent, and the header then keeps the
		// empty text set during initialisation.
		sCategoryName = getIntent().getStringExtra("category_name");
		if (sCategoryName != null) {
			tvHeaderTitle.setSimpleCustomText(sCategoryName, Constants.FIRST_FONT, 0);
		}

		List<HashMap<String, String>> aPlaceListArray = getPlacesFromLocal();
		showPlaceList(aPlaceListArray);

		// initializing the LayoutManager
		gLayout = new GridLayoutManager(this, 1);// this=reference context
		// A span count of 1 makes the grid behave as a single-column list.
		rlListingData.setLayoutManager(gLayout);
		rlListingData.setAdapter(mListingAdapter);
		
		btnGlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity in the task has the
				// activities above it cleared rather than a new copy being stacked on top.
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlCMainDrawer.setVisibility(View.VISIBLE);
				// A new drawer object is built on every click, and rlCMainDrawer is made visible
				// before the drawer toggles.
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(getApplicationContext(),
						ListingActivity.this, rlShowSlideShow,
						ivDrawerSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();
			}
		});
	}

	private void intializement() {

		btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
		rlListingData = (RecyclerView) findViewById(R.id.listing_rl_listing_data);

		tvHeaderTitle = (SiTextView) findViewById(R.id.header_tv_title);
		tvHeaderTitle.setSimpleCustomText(sCategoryName, Constants.FIRST_FONT, 0);

		mListingAdapter = new ListingAdapter(ListData);
		
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		ivHeaderIcDrawer.setVisibility(View.VISIBLE);

		ivDrawerSlideShow = (ImageView) findViewById(R.id.category_iv_slideimages);

		rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.category_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.category_iv_closeslideshow);
	}

	private void applyTheme() {

	}

	/**
	 * 
	 * Find the places in the local database
	 * 
	 * @return list of place records
	 */
	private List<HashMap<String, String>> getPlacesFromLocal() {
		// Opens the database by the directory path and name in Constants on each call, and keeps
		// the instance in siSqlite.
		siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH,
				Constants.DBNAME);

		// The column aliases are the map keys that showPlaceList reads. The WHERE clause tests
		// pm.default_media and pinc.id_language, so places without a default media row or a
		// language-2 text row drop out despite the LEFT JOINs. Rows come back in ascending p.rank.
		final String sQuerySql = "SELECT  p.id_place as id_place, pinc.place_name as place_name, "
				+ "pinc.place_description as place_description , pm.file_name as place_media "
				+ "FROM  places p  LEFT JOIN places_i18n pinc ON p.id_place = pinc.id_place "
				+ "LEFT JOIN place_media pm ON p.id_place = pm.id_place "
				+ "LEFT JOIN place_category pc ON p.id_place = pc.id_place "
				+ "LEFT JOIN categories c ON pc.id_category = c.id_category AND c.id_parent = 0 "
				+ "WHERE p.in_city = 1 AND p.deleted = 0 AND "
				+ "pm.default_media = 1 AND pinc.id_language = 2 AND p.fb_page_id = 1 ORDER By p.rank ASC";

		return siSqlite.getList(sQuerySql);
	}

	/**
	 * 
	 * Show Place data in the list
	 * 
	 * @param aPlaceListArray
	 */
	private void showPlaceList(List<HashMap<String, String>> aPlaceListArray) {

		// Clearing first stops a repeated call from appending the same places twice.
		ListData.clear();
		int nTempIndex = 0;

		for (int nDataIndex = 0; nDataIndex < aPlaceListArray.size(); nDataIndex++) {

			final HashMap<String, String> hPlaceRecord = aPlaceListArray
					.get(nDataIndex);

			final String sPlaceId = hPlaceRecord.get("id_place");
			final String sPlaceName = hPlaceRecord.get("place_name");
			final String sPlaceImagePath = hPlaceRecord.get("place_media");

			final String[] aBackgroundColors = getResources().getStringArray(
					R.array.background_colors);

			// past the end of the color list, cycle through the first colors again
			String sPlaceColor;
			// Example with 10 colors: rows 0 to 9 take colors 0 to 9, and rows 10 to 15 take
			// colors 0 to 5. Row 16 resets nTempIndex and takes color 0 again, so only the first
			// six colors repeat.
			if (nDataIndex > aBackgroundColors.length - 1) {

				if (nTempIndex < 6) {
					sPlaceColor = aBackgroundColors[nTempIndex++];
				} else {
					nTempIndex = 0;
					sPlaceColor = aBackgroundColors[nTempIndex++];
				}
			} else {
				sPlaceColor = aBackgroundColors[nDataIndex];
			}

			final ListingData oListingData = new ListingData(sPlaceId,
					sPlaceName, sPlaceImagePath, sPlaceColor);

			ListData.add(oListingData);

			// The adapter is notified once per added row. On an empty result the list stays empty
			// and no notification is sent.
			mListingAdapter.notifyDataSetChanged();

		}

	}
	
	private void trackGoogleAnalytics() {

		// The application object must be a GlobalApplication, or this cast throws.
		Tracker t = ((GlobalApplication) getApplication())
				.getTracker(GlobalApplication.TrackerName.APP_TRACKER);

		t.setScreenName( "ListingActivity" );

		// Send a screen view.
		t.send( new HitBuilders.ScreenViewBuilder().build() );
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics sees the span while this activity
		// is started.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
