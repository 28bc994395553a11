/*
 * Shows a swipeable gallery of places read from a local database, one zoomable image per page,
 * with arrow buttons, a contact popup and a slide drawer. onCreate reads the chosen place id and
 * the ordered id list from the launching intent, binds views and attaches the pager adapter, moves
 * the pager to the chosen place, then loads that place's contact fields. Each page change reloads
 * those fields into shared activity fields through getLocationDetail, and contactPopup later reads
 * them to fill and wire its rows. The adapter's count and every lookup index into lAllPlaceIdList,
 * so the list must be set before intializement attaches the adapter.
 */
package com.si.navgujarat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.imagezoom.ImageAttacher;
import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.CustomSlideDrawer;
import com.si.navgujarat.classes.CustomView;
import com.si.navgujarat.classes.GlobalApplication;
import com.si.navgujarat.classes.SiCommon;
import com.si.navgujarat.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailsActivity extends Activity {
    RelativeLayout rlMainLayout, rlProgressBar, rlCMainDrawer, rlShowSlideShow;
    LinearLayout llNextPreviousLayout;
    ImageView ivLeftArrow, ivRightArrow, ivContactInfo, ivHeaderIcDrawer, ivDrawerSlideShow, ivCloseSlideShow;
    Button btnGlogo;
    /**
     * Ordered place ids from the intent; pager position n shows the place at index n, so the
     * adapter, the arrow logic and the detail lookups all index into this list.
     */
    ArrayList<String> lAllPlaceIdList;
    /**
     * nWidth and nHeight are written by MatrixChangeListener from sizes that PhotoTapListener
     * records; indexOfIdPlace keeps -1 until getPositionOnClickPlace finds a match.
     */
    int nWidth = 0, nHeight = 0, nOriginalWidth = 0, nOriginalHeight = 0, indexOfIdPlace = -1;
    CustomPagerAdapter mCustomPagerAdapter;
    PopupWindow popupWindow = null;
    /**
     * Contact fields for the place on the current page, overwritten by getLocationDetail and read
     * by contactPopup; a place with fb_page_id "1" leaves the previous place's values in place.
     */
    String sPlaceAddress, sEmailId, sWebsite, sPhoneNumber, sLatitude, sLongitude, sPlaceId;
    ArrayList<HashMap<String, String>> placeArrayList;
    ViewPager vpPlacePager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        trackGoogleAnalytics();
        // The "all_id_place" list is required: the fallback below, the adapter count and every
        // page lookup read from it.
        sPlaceId = getIntent().getStringExtra("id_place");
        lAllPlaceIdList = getIntent().getStringArrayListExtra("all_id_place");
        Log.e("lAllPlaceIdList",  "" + lAllPlaceIdList);
        // Without an "id_place" extra the pager opens on the first place.
        if (sPlaceId == null)
            sPlaceId = lAllPlaceIdList.get(0);
        // Views must be bound and the adapter attached before the next call moves the pager and
        // sets the arrows.
        intializement();
        // The page-change listener is only added further down, so moving the pager here fires no
        // onPageSelected; the next line therefore loads the first place's contact fields directly.
        getPositionOnClickPlace(sPlaceId);
        getLocationDetail(sPlaceId);
        Log.e("sPlaceAddress1", "" + sPlaceAddress);
        // On API 23 and up CALL_PHONE is a runtime permission, so it is asked for up front; the
        // phone row in the popup checks again before calling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionForCallPhone()) {
                requestPermissionForCallPhone();
            }
        }
        ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the requested index to the valid range, so pressing past the
                // last or first page leaves the pager where it is.
                vpPlacePager.setCurrentItem(vpPlacePager.getCurrentItem() + 1, true);
            }
        });
        ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vpPlacePager.setCurrentItem(vpPlacePager.getCurrentItem() - 1, true);
            }
        });
        ivContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactPopup();
            }
        });
        ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlCMainDrawer.setVisibility(View.VISIBLE);
                // A new drawer helper is built on every tap, handed the slideshow views, and
                // toggled open.
                CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(getApplicationContext(), DetailsActivity.this, rlShowSlideShow, ivDrawerSlideShow, ivCloseSlideShow);
                oSlideDrawer.toggleDrawer();
            }
        });
        btnGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses a HomeActivity already in the task and finishes
                // the activities above it, instead of stacking a new copy.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        vpPlacePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Contact fields are refreshed for the newly shown place before the arrows are
                // adjusted.
                getLocationDetail(lAllPlaceIdList.get(position));
                if (position == 0) {
                    if (ivLeftArrow.getVisibility() == View.VISIBLE)
                        ivLeftArrow.setVisibility(View.INVISIBLE);
                    else
                        ivLeftArrow.setVisibility(View.VISIBLE);
                    // The right arrow shows only when there is more than one place; with a single
                    // place, 0 > 0 is false and it stays as it was.
                    if (lAllPlaceIdList.size() - 1 > 0)
                        ivRightArrow.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    ivLeftArrow.setVisibility(View.VISIBLE);
                    // From position 1 a further page exists only when the last index is above 1:
                    // with 3 places the last index is 2 and the arrow shows, with 2 places it
                    // hides.
                    if (lAllPlaceIdList.size() - 1 > 1)
                        ivRightArrow.setVisibility(View.VISIBLE);
                    else
                        ivRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    ivLeftArrow.setVisibility(View.VISIBLE);
                    // On the last page there is nothing to the right; with 5 places that is
                    // position 4.
                    if(position == lAllPlaceIdList .size()-1){
                        ivRightArrow.setVisibility(View.INVISIBLE);
                    }else{
                        ivRightArrow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shows the place's first media row with default_media = 0, with pinch zoom and tap handling
     * attached to the image view; the list from getPlaceMedia must hold at least one row for
     * get(0) to succeed.
     */
    public void getMediaFile(String sId, ImageView ivLoadImage) {
        List<HashMap<String, String>> aPlaceMediaArray = getPlaceMedia(sId);
        String sImageUrl = aPlaceMediaArray.get(0).get("place_media");
        ImageAttacher mAttacher = new ImageAttacher(ivLoadImage);
        // MAX_ZOOM and MIN_ZOOM are static, so setting them here changes the limits for every
        // attacher, not only this one.
        ImageAttacher.MAX_ZOOM = 6.0f;
        ImageAttacher.MIN_ZOOM = 0.1f;
        MatrixChangeListener mMaListener = new MatrixChangeListener();
        mAttacher.setOnMatrixChangeListener(mMaListener);
        PhotoTapListener mPhotoTap = new PhotoTapListener();
        mAttacher.setOnPhotoTapListener(mPhotoTap);
        try {
            rlProgressBar.setVisibility(View.VISIBLE);
            // rlProgressBar is a single overlay shared by all pages, and the pager instantiates
            // neighbouring pages as well, so the overlay hides as soon as any of their loads ends.
            Glide.with(DetailsActivity.this).load(sImageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    rlProgressBar.setVisibility(View.GONE);
                    // Returning false from either callback leaves Glide's own handling in place,
                    // so the image or its error drawable still reaches the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    rlProgressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivLoadImage);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The scan keeps the last matching index; for ids a, b, c and sCurrentId c it sets 2, which
     * hides the right arrow and shows the left. Middle positions leave both arrows as the layout
     * set them.
     */
    public void getPositionOnClickPlace(String sCurrentId) {
        for (int index = 0; index < lAllPlaceIdList.size(); index++) {
            if (lAllPlaceIdList.get(index).equals(sCurrentId)) {
                indexOfIdPlace = index;
            }
        }
        // A negative index is clamped to 0 by ViewPager.
        vpPlacePager.setCurrentItem(indexOfIdPlace, true);
        if (indexOfIdPlace == 0) {
            ivRightArrow.setVisibility(View.VISIBLE);
            ivLeftArrow.setVisibility(View.INVISIBLE);
        } else if (indexOfIdPlace == lAllPlaceIdList.size() - 1) {
            ivRightArrow.setVisibility(View.INVISIBLE);
            ivLeftArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads fb_page_id for the place to decide whether it has contact info, then either loads its
     * contact columns into the shared fields or hides the contact icon.
     */
    public void getLocationDetail(String sCurrentId) {
        List<HashMap<String, String>> aPlaceType = getPlaceType(sCurrentId);
        // get(0) assumes the id exists in the places table, and the next check assumes its
        // fb_page_id value is not null.
        HashMap<String, String> hPlaceTypeRecord = aPlaceType.get(0);
        Log.e("hPlaceTypeRecord", "" + hPlaceTypeRecord.get("fb_page_id"));
        // Places flagged with fb_page_id "1" have no contact info to show
        if (!hPlaceTypeRecord.get("fb_page_id").equalsIgnoreCase("1")) {
            Log.e("hPlaceTypeRecord", "" + hPlaceTypeRecord.get("fb_page_id"));
            // The contact icon slides up again each time a place with contact info is shown.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
            ivContactInfo.setVisibility(View.VISIBLE);
            ivContactInfo.startAnimation(animation);
            List<HashMap<String, String>> aPlaceContactInfo = getPlaceContactInfo(sCurrentId);
            HashMap<String, String> hContactRecord = aPlaceContactInfo.get(0);
            sPlaceAddress = hContactRecord.get("address");
            sEmailId = hContactRecord.get("email");
            sWebsite = hContactRecord.get("web_site");
            sPhoneNumber = hContactRecord.get("phone_number");
            sLatitude = hContactRecord.get("latitude");
            sLongitude = hContactRecord.get("longitude");
            Log.e("hContactRecord", "" + hContactRecord);
            Log.e("sPlaceAddress", "" + sPlaceAddress);
        } else {
            ivContactInfo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the views and attaches the adapter; the next/previous bar starts hidden and is later
     * shown or hidden by a tap on the image.
     */
    private void intializement() {
        btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
        ivLeftArrow = (ImageView) findViewById(R.id.daily_darshan_iv_left_arrow);
        ivRightArrow = (ImageView) findViewById(R.id.daily_darshan_iv_right_arrow);
        rlMainLayout = (RelativeLayout) findViewById(R.id.details_rl_main_layout);
        llNextPreviousLayout = (LinearLayout) findViewById(R.id.details_ll_next_previous);
        rlProgressBar = (RelativeLayout) findViewById(R.id.detail_rl_progressbar);
        ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
        ivHeaderIcDrawer.setVisibility(View.VISIBLE);
        ivDrawerSlideShow = (ImageView) findViewById(R.id.category_iv_slideimages);
        rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
        rlShowSlideShow = (RelativeLayout) findViewById(R.id.category_rl_slideshow);
        ivCloseSlideShow = (ImageView) findViewById(R.id.category_iv_closeslideshow);
        ivContactInfo = (ImageView) findViewById(R.id.daily_darshan_iv_contact);
        // Hidden here so the first photo tap takes the "show" branch in PhotoTapListener.
        llNextPreviousLayout.setVisibility(View.GONE);
        placeArrayList = new ArrayList<HashMap<String, String>>();
        vpPlacePager = (ViewPager) findViewById(R.id.detail_vp_pager);
        mCustomPagerAdapter = new CustomPagerAdapter(this);
        vpPlacePager.setAdapter(mCustomPagerAdapter);
    }

    /**
     * Each query helper opens SiCommon with the package path and database name and returns rows as
     * maps keyed by column alias; sqlEscapeString turns the id into a quoted SQL string literal.
     */
    private List<HashMap<String, String>> getPlaceMedia(String sIdPlace) {
        String sPlaceMediaQuery;
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        // Only rows with default_media = 0 are picked, and getMediaFile uses the first of them.
        sPlaceMediaQuery = "SELECT pm.file_name as place_media FROM place_media pm Where pm.id_place=" + DatabaseUtils.sqlEscapeString(sIdPlace)
                + " AND pm.default_media=0";
        return oDb.getList(sPlaceMediaQuery);
    }

    private List<HashMap<String, String>> getPlaceType(String sIdPlace) {
        String sPlaceType;
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        sPlaceType = "SELECT p.fb_page_id as fb_page_id FROM places p Where p.id_place=" + DatabaseUtils.sqlEscapeString(sIdPlace);
        return oDb.getList(sPlaceType);
    }

    private List<HashMap<String, String>> getPlaceContactInfo(String sIdPlace) {
        String sPlaceContactInfo;
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        sPlaceContactInfo = "SELECT p.address as address, p.phone_number as phone_number, p.web_site as web_site, p.latitude as latitude, p.longitude as longitude, p.email as email FROM places p Where p.id_place=" + DatabaseUtils.sqlEscapeString(sIdPlace);
        return oDb.getList(sPlaceContactInfo);
    }

    /**
     * Builds and shows a full-screen popup listing the current place's address, phone, email and
     * website, each row opening the matching intent when tapped.
     */
    public void contactPopup() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_contact_info, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.details_rl_contact);
        RelativeLayout.LayoutParams rlMainParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Margins come from screen size: on a 1080 x 1920 screen left and right are 1080*4/100 =
        // 43, top is 1920*6/100 = 115 and bottom is 1920*24/100 = 460, integer division dropping
        // fractions.
        rlMainParams.setMargins(displaymetrics.widthPixels * 4 / 100, displaymetrics.heightPixels * 6 / 100, displaymetrics.widthPixels * 4 / 100, displaymetrics.heightPixels * 24 / 100);
        ImageView ivClose = (ImageView) popupView.findViewById(R.id.detail_iv_close);
        CustomView cvAddress = (CustomView) popupView.findViewById(R.id.detail_cv_address_info);
        CustomView cvPhone = (CustomView) popupView.findViewById(R.id.detail_cv_phone_info);
        CustomView cvEmail = (CustomView) popupView.findViewById(R.id.detail_cv_email_info);
        CustomView cvWebsite = (CustomView) popupView.findViewById(R.id.detail_cv_website_info);
        SiTextView tvAddressTitle = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_place_add_title);
        SiTextView tvPhoneTitle = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_phone_title);
        SiTextView tvEmailTitle = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_email_title);
        SiTextView tvWebsiteTitle = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_website_title);
        SiTextView tvAddress = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_place_add_value);
        SiTextView tvPhone = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_phone);
        SiTextView tvEmail = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_email);
        SiTextView tvWebsite = (SiTextView) popupView.findViewById(R.id.contact_fragment_tv_website);
        // A row is made visible only when its value is non-null, non-empty and not the literal
        // text "null"; other rows keep the visibility set in the layout.
        if (sPlaceAddress != null && !sPlaceAddress.isEmpty() && !sPlaceAddress.equals("null")) {
            cvAddress.setVisibility(View.VISIBLE);
        }
        if (sPhoneNumber != null && !sPhoneNumber.isEmpty() && !sPhoneNumber.equals("null")) {
            cvPhone.setVisibility(View.VISIBLE);
        }
        if (sWebsite != null && !sWebsite.isEmpty() && !sWebsite.equals("null")) {
            cvWebsite.setVisibility(View.VISIBLE);
        }
        if (sEmailId != null && !sEmailId.isEmpty() && !sEmailId.equals("null")) {
            cvEmail.setVisibility(View.VISIBLE);
        }
        tvAddressTitle.setCustomText(R.string.address_title, Constants.FIRST_FONT);
        tvEmailTitle.setCustomText(R.string.email_title, Constants.FIRST_FONT);
        tvPhoneTitle.setCustomText(R.string.phone_title, Constants.FIRST_FONT);
        tvWebsiteTitle.setCustomText(R.string.website_title, Constants.FIRST_FONT);
        Log.e("sPlaceAddress", "" + sPlaceAddress);
        tvAddress.setSimpleCustomText(sPlaceAddress, Constants.FIRST_FONT);
        tvEmail.setSimpleCustomText(sEmailId, Constants.FIRST_FONT);
        tvPhone.setSimpleCustomText(sPhoneNumber, Constants.FIRST_FONT);
        tvWebsite.setSimpleCustomText(sWebsite, Constants.FIRST_FONT);
        cvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A map search URL is built from latitude, longitude and the address as a label;
                // ACTION_VIEW lets any app that handles such links open it.
                String geoUri =  "http://maps.google.com/maps?q=loc:" + sLatitude + "," + sLongitude + " (" + sPlaceAddress + ")";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
                startActivity(intent);
            }
        });
        cvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mailto URI addressed to the place, with a preset subject and an empty body.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("mailto:" + sEmailId));
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Enquiry from NavGujarat Global App");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                startActivity(intent);
            }
        });
        cvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once and needs CALL_PHONE; on API 23 and up a missing grant
                // leads to a request instead of a call, so the user taps again after granting,
                // while older versions rely on the install-time grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(DetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    }
                    if (!checkPermissionForCallPhone()) {
                        requestPermissionForCallPhone();
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + sPhoneNumber));
                        startActivity(callIntent);
                    }
                } else {
                    Intent workCallIntent = new Intent(Intent.ACTION_CALL);
                    workCallIntent.setData(Uri.parse("tel:" + sPhoneNumber));
                    startActivity(workCallIntent);
                }
            }
        });
        cvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored website is taken as a bare host: it is prefixed with the http scheme
                // and given a trailing slash before being opened.
                String sWebsiteFullUrl = "http://" + sWebsite + "/";
                Log.e("sWebsite", "" + sWebsite);
                Log.e("sWebsiteFullUrl", "" + sWebsiteFullUrl);
                Intent iUrl = new Intent(Intent.ACTION_VIEW);
                iUrl.setData(Uri.parse(sWebsiteFullUrl));
                startActivity(iUrl);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onclick) {
                // popupWindow holds the latest popup; each contactPopup call replaces it.
                popupWindow.dismiss();
            }
        });
        // Shown centred on screen with no offset.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    private boolean checkPermissionForCallPhone() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionForCallPhone() {
        // The request code lets onRequestPermissionsResult pick out this request.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Constants.CALL_PHONE_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the call-phone request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case Constants.CALL_PHONE_PERMISSION_REQUEST_CODE: {
                // Asked again only while the system lets the app ask: after "don't ask again" a new
                // request is refused at once, over and over.
                if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    // A grant ends the loop; the call itself still waits for the user to tap the
                    // phone row again.
                    if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        requestPermissionForCallPhone();
                    }
                }
                return;
            }
        }
    }

    /**
     * One page per place id: each page inflates viewpager_row and hands its image view to
     * getMediaFile, and the count is read live from lAllPlaceIdList.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return lAllPlaceIdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root view itself as the page key, so an
            // identity check is enough; the cast expects that root to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.viewpager_row, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.tcl_iv_advertisement);
            // ViewPager instantiates pages next to the current one ahead of display, so
            // neighbouring images start loading before the user swipes.
            getMediaFile(lAllPlaceIdList.get(position),imageView );
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * A tap on the image toggles the next/previous bar with a slide animation and records the
     * view's size for MatrixChangeListener.
     */
    private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Until the first tap these stay 0, so MatrixChangeListener then reports the full
            // rectangle size.
            nOriginalWidth = view.getWidth();
            nOriginalHeight = view.getHeight();
            if (llNextPreviousLayout.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(DetailsActivity.this.getApplicationContext(),
                        R.anim.bottom_up);
                llNextPreviousLayout.setVisibility(View.VISIBLE);
                llNextPreviousLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(DetailsActivity.this.getApplicationContext(),
                        R.anim.bottom_down);
                llNextPreviousLayout.startAnimation(animation);
                llNextPreviousLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores how far the zoomed image rectangle differs in size from the view recorded at the last
     * tap.
     */
    private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
            // For a view 1080 wide whose image rect is 2160 wide at 2x zoom, nWidth becomes |2160
            // - 1080| = 1080.
            nWidth = (int) Math.abs(rect.width() - nOriginalWidth);
            nHeight = (int) Math.abs(rect.height() - nOriginalHeight);
        }
    }
    /**
     * Sends one screen-view hit per onCreate under the screen name exactly as spelled here, so
     * reports must query that string.
     */
    private void trackGoogleAnalytics() {
        Tracker tracker = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("DetilasActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    @Override
    protected void onStart() {
        super.onStart();
        // reportActivityStart here and reportActivityStop in onStop are paired so the analytics
        // library can track when the activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
