/*
 * Drives a side drawer laid out in the host activity: it looks up the drawer's views, labels four
 * category rows from the local SQLite database, slides the drawer in or out, and opens other
 * screens from its rows. toggleDrawer must run before slideAnimation or any listener, because it
 * fills every view field and attaches all click handlers; each call repeats the lookup, the
 * category query and the toggle. Category taps close the drawer, query the place ids of that
 * category and pass them to DetailsActivity as all_id_place. The siSqlite field is shared, and
 * each query method replaces it with a new connection.
 */
package com.si.navgujarat.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.navgujarat.DetailsActivity;
import com.si.navgujarat.FragmentAboutActivity;
import com.si.navgujarat.HomeActivity;
import com.si.navgujarat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomSlideDrawer {

    Context mContext;
    Activity activity;
    Button drawerGlogo;
    ImageView backDrawerBtn, ivSlideShow, ivCloseSlideShow;
    RelativeLayout drawerOutsideLayout, drawerLayout, rlshowSlideShow;
    /**
     * The four category rows carry the category id that loadCategories stores and that their click
     * handlers read back.
     */
    CustomView rlLifeStyle, rlInvestment, rlTourism, rlMedicalTourism, rlCredits, rlSlideShow;
    SiTextView  tvCredits, tvTourism, tvMedicalTourism, tvInvestment, tvLifeStyle, tvPlaySlider;
    Button drawerOutsideButton;
    SiCommon siSqlite;
    SceneAnimation oFrameAnimation;
    /**
     * Overwritten by each category tap with that category's place rows.
     */
    List<HashMap<String, String>> aPlaceListArray;


    /**
     * Only stores references; the drawer views are not looked up until toggleDrawer runs.
     */
    public CustomSlideDrawer(Context context, Activity activity, RelativeLayout rlshowSlideShow, ImageView ivSlideShow, ImageView ivCloseSlideShow) {
        this.mContext = context;
        this.activity = activity;
        this.ivSlideShow = ivSlideShow;
        this.rlshowSlideShow = rlshowSlideShow;
        this.ivCloseSlideShow = ivCloseSlideShow;
    }

    public void toggleDrawer() {
        // Order matters: the views must be found before the text, category and toggle steps use
        // them.
        intialization();
        applyMultilangularText();

        loadCategories();
        // Toggles, so a call on a hidden drawer opens it and a call on an open drawer closes it.
        slideAnimation();

        backDrawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
            }
        });

        rlCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                // FragmentAboutActivity in the task instead of stacking another copy.
                activity.startActivity(new Intent(activity, FragmentAboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        drawerGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, the logo does not close the drawer before returning to
                // HomeActivity.
                activity.startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // The outside button is visible only while the drawer is open, so a tap on the dimmed area
        // closes it.
        drawerOutsideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
            }
        });


        rlSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                // The drawer starts closing before the slideshow layer is shown.
                slideShow();
            }
        });


        rlTourism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               slideAnimation();
               // The id stored by loadCategories is turned back into a string for the SQL IN
               // clause; the other three category handlers follow the same steps with their own
               // row.
               aPlaceListArray = getPlacesFromLocal(String.valueOf(rlTourism.getIdCategory()));
                activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("all_id_place", showPlaceIdList(aPlaceListArray)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        rlMedicalTourism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                aPlaceListArray = getPlacesFromLocal(String.valueOf(rlMedicalTourism.getIdCategory()));
                activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("all_id_place", showPlaceIdList(aPlaceListArray)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        rlInvestment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                aPlaceListArray = getPlacesFromLocal(String.valueOf(rlInvestment.getIdCategory()));
               activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("all_id_place", showPlaceIdList(aPlaceListArray)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        rlLifeStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                aPlaceListArray = getPlacesFromLocal(String.valueOf(rlLifeStyle.getIdCategory()));
               activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("all_id_place", showPlaceIdList(aPlaceListArray)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    /**
     * Creates a new SceneAnimation on each call and keeps only the latest in oFrameAnimation,
     * which the close button reads at click time, shutting it down and hiding the layer.
     */
    private void slideShow() {
        rlshowSlideShow.setVisibility(View.VISIBLE);
        oFrameAnimation = new SceneAnimation(ivSlideShow, 2000, 2000L);
        ivCloseSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlshowSlideShow.setVisibility(View.GONE);
                oFrameAnimation.close();
            }
        });
    }

    private List<HashMap<String, String>> getPlacesFromLocal(String sCategoryId) {

        // The field is replaced on every query, and this query's connection is closed once its
        // rows are read; loadCategories closes the instance that getCategories leaves here.
        siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);

        // The category id is concatenated into the IN list; all four callers build it from an int,
        // so it holds digits only. Every WHERE test is on a joined table's column, so a place
        // without matching places_i18n, place_media and place_category rows is dropped, as NULL
        // fails those comparisons. Rows come back by ascending rank.
        String sQuerySql = "SELECT  p.id_place as id_place" +
                " FROM  places p " +
                " LEFT JOIN places_i18n pinc ON p.id_place = pinc.id_place" +
                " LEFT JOIN place_media pm ON p.id_place = pm.id_place" +
                " LEFT JOIN place_category pc ON p.id_place = pc.id_place" +
                " LEFT JOIN categories c ON pc.id_category = c.id_category AND c.id_parent = 0" +
                " WHERE p.in_city = " + 1 +

                " AND p.deleted = " + 0 +
                " AND pm.default_media = " + 1 +
                " AND pinc.id_language = " + 2 +
                " AND pc.id_category IN (" + sCategoryId + ")" +
                " ORDER By p.rank ASC";

        // Each returned map is keyed by column alias, which is why showPlaceIdList reads id_place.
        List<HashMap<String, String>> aPlaces = siSqlite.getList(sQuerySql);
        siSqlite.dbClose();
        return aPlaces;
    }

    /**
     * Copies the id_place value of each row in order; an empty query result gives an empty list,
     * and a row without that key adds null.
     */
    private ArrayList<String> showPlaceIdList(List<HashMap<String, String>> aPlaceListArray) {

        final ArrayList<String> lPlaceIdList = new ArrayList<>();

        for (int nDataIndex = 0; nDataIndex < aPlaceListArray.size(); nDataIndex++) {
            String sPlaceId = aPlaceListArray.get(nDataIndex).get("id_place");
            lPlaceIdList.add(sPlaceId);
        }
        return lPlaceIdList;
    }

    /**
     * Returns while its connection is still open in siSqlite, so the caller must close it, as
     * loadCategories does right after.
     */
    private List<HashMap<String, String>> getCategories() {
        siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);

        // Selects top-level, non-deleted categories with names where id_language equals 1; there
        // is no ORDER BY, so rows come in whatever order SQLite returns them.
        String selectCategory = "SELECT c.id_category, cin.category_name as category_name" +
                " FROM categories as c" +
                " LEFT JOIN categories_i18n as cin" +

                " ON c.id_category=cin.id_category" +
                " WHERE c.id_parent = " + 0 + " AND c.deleted = " + 0 + " AND cin.id_language= " + 1;

        return siSqlite.getList(selectCategory);
    }

    private void loadCategories() {

        HashMap<String, String> hCatgoryRecord;

        List<HashMap<String, String>> aCategoriesArray = getCategories();

        Log.e("query", "" + aCategoriesArray);

        // Closed before the rows are used, since getList has already returned them as maps.
        siSqlite.dbClose();

        // An empty result leaves the four rows without ids or names from this call. Any non-empty
        // result must hold at least four rows, since indexes 0 to 3 are read without a check.
        if (aCategoriesArray.size() > 0) {

            String[] aCategoryNames = new String[aCategoriesArray.size()];
            String[] aCategoryIds = new String[aCategoriesArray.size()];

            for (int nDataIndex = 0; nDataIndex < aCategoriesArray.size(); nDataIndex++) {

                hCatgoryRecord = aCategoriesArray.get(nDataIndex);

                aCategoryNames[nDataIndex] = hCatgoryRecord.get("category_name");
                aCategoryIds[nDataIndex] = hCatgoryRecord.get("id_category");
            }

            // Rows map to drawer entries by position: the first labels tourism, the second medical
            // tourism, the third investment and the fourth lifestyle. Integer.parseInt throws
            // NumberFormatException if id_category is null or not a number.
            rlTourism.setIdCategory(Integer.parseInt(aCategoryIds[0]));
            rlTourism.setCategoryName(aCategoryNames[0]);
            tvTourism.setSimpleCustomText(aCategoryNames[0], Constants.THIRD_FONT, 0);

            rlMedicalTourism.setIdCategory(Integer.parseInt(aCategoryIds[1]));
            rlMedicalTourism.setCategoryName(aCategoryNames[1]);
            tvMedicalTourism.setSimpleCustomText(aCategoryNames[1], Constants.THIRD_FONT, 0);

            rlInvestment.setIdCategory(Integer.parseInt(aCategoryIds[2]));
            rlInvestment.setCategoryName(aCategoryNames[2]);
            tvInvestment.setSimpleCustomText(aCategoryNames[2], Constants.THIRD_FONT, 0);

            rlLifeStyle.setIdCategory(Integer.parseInt(aCategoryIds[3]));
            rlLifeStyle.setCategoryName(aCategoryNames[3]);
            tvLifeStyle.setSimpleCustomText(aCategoryNames[3], Constants.THIRD_FONT, 0);

        }
    }


    private void applyMultilangularText() {

        // Both labels come from string resources, so they follow the device locale rather than the
        // database.
        tvCredits.setCustomText(R.string.credit_text, Constants.THIRD_FONT, 0);
        tvPlaySlider.setCustomText(R.string.slider_text, Constants.THIRD_FONT, 0);
    }

    /**
     * Every view is found through the activity, so its current layout must contain these ids; a
     * missing id leaves the field null, and the first use of it throws.
     */
    private void intialization() {
        drawerOutsideButton = (Button) activity.findViewById(R.id.drawer_outside_button);
        backDrawerBtn = (ImageView) activity.findViewById(R.id.drawer_iv_icdrawer);
        rlSlideShow = (CustomView) activity.findViewById(R.id.drawer_rl_slideshow);
        drawerGlogo = (Button) activity.findViewById(R.id.drawer_btn_blogo);
        drawerOutsideLayout = (RelativeLayout) activity.findViewById(R.id.drawer_outside_shadow);
        drawerLayout = (RelativeLayout) activity.findViewById(R.id.drawer_layout);
        rlCredits = (CustomView) activity.findViewById(R.id.drawer_rl_credits);
        rlTourism = (CustomView) activity.findViewById(R.id.drawer_rl_tourism);
        rlMedicalTourism = (CustomView) activity.findViewById(R.id.drawer_rl_medical_tourism);
        rlInvestment = (CustomView) activity.findViewById(R.id.drawer_rl_investment);
        rlLifeStyle = (CustomView) activity.findViewById(R.id.drawer_rl_lifestyle);
        tvCredits = (SiTextView) activity.findViewById(R.id.drawer_tv_credits);
        tvTourism = (SiTextView) activity.findViewById(R.id.drawer_tv_tourism);
        tvMedicalTourism = (SiTextView) activity.findViewById(R.id.drawer_tv_medical_tourism);
        tvInvestment = (SiTextView) activity.findViewById(R.id.drawer_tv_investment);
        tvLifeStyle = (SiTextView) activity.findViewById(R.id.drawer_tv_lifestyle);
        tvPlaySlider = (SiTextView) activity.findViewById(R.id.drawer_tv_slideshow);


    }


    public void slideAnimation() {
        /**Animation for drawer */

        if (drawerLayout.getVisibility() == View.GONE) {
            // Slides in from 360 px left of its place to its resting position over 500 ms, with
            // the outer layer dimmed and its button shown to catch outside taps.
            TranslateAnimation animSlide = new TranslateAnimation(-360f, 0, 0.0f, 0);
            drawerLayout.setVisibility(View.VISIBLE);
            animSlide.setDuration(500);
            drawerLayout.startAnimation(animSlide);
            drawerOutsideLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_tranpernacy_outside));
            drawerOutsideButton.setVisibility(View.VISIBLE);

        } else {
            // Reverse slide; the drawer is set GONE at once while the animation is started.
            TranslateAnimation animSlide = new TranslateAnimation(0f, -360f, 0, 0);
            animSlide.setDuration(500);
            drawerLayout.startAnimation(animSlide);
            drawerOutsideLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            drawerLayout.setVisibility(View.GONE);

            drawerOutsideButton.setVisibility(View.GONE);
            // Created on the calling thread's looper, which the click handlers provide; the 500 ms
            // delay matches the slide, so the outer layer hides as the drawer finishes leaving.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawerOutsideLayout.setVisibility(View.GONE);
                }
            }, 500);

        }
    }

    /**
     * Finishes the host activity without closing the drawer first.
     */
    public void onBackPressed() {
        activity.finish();
    }
}
