/*
 * Drives DetailsActivity through the places passed in its intent. It covers the pager and its
 * arrow buttons, the photo tap that toggles the arrow bar, and the contact popup with its address,
 * phone, mail and web cards. It also covers the CALL_PHONE request and how its answers are
 * handled. Each test first starts the home screen so the database is copied and open, then
 * launches the details screen with place id strings. Taps are sent as raw touch events, and waits
 * run the main looper, so posted or delayed work is finished before each assert.
 */
package com.si.navgujarat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import static com.si.navgujarat.AppTestSupport.answerPermission;
import static com.si.navgujarat.AppTestSupport.detailsIntent;
import static com.si.navgujarat.AppTestSupport.idleFor;
import static com.si.navgujarat.AppTestSupport.launch;
import static com.si.navgujarat.AppTestSupport.launchDetails;
import static com.si.navgujarat.AppTestSupport.mayAskAgain;
import static com.si.navgujarat.AppTestSupport.nextStartedActivity;
import static com.si.navgujarat.AppTestSupport.startHome;
import static com.si.navgujarat.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * The details screen reads its places from the database that starting the home screen puts in
     * place, so every test needs it first.
     */
    @Before
    public void copyTheDatabase() throws Exception {
        startHome();
    }

    static int visibility(DetailsActivity details, int id) {
        return details.findViewById(id).getVisibility();
    }

    /**
     * Sends a down and an up at the view's centre, 50 ms apart, rather than calling performClick,
     * so listeners that watch touches see a full tap.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the main looper on 500 ms, so work the tap posted with a delay has run before the
        // caller checks visibility.
        idleFor(500);
    }

    /**
     * Clicks the contact icon and returns the content view of the latest popup, failing at once if
     * that popup is not showing.
     */
    static View openContactPopup(DetailsActivity details) {
        details.findViewById(R.id.daily_darshan_iv_contact).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void eachPlaceIsAPageWhosePhotoTapTogglesTheArrows() throws Exception {
        DetailsActivity details = launchDetails("1", "2", "3");
        ViewPager pager = details.findViewById(R.id.detail_vp_pager);
        assertEquals(3, pager.getAdapter().getCount());
        ImageView photo = pager.getChildAt(0).findViewById(R.id.tcl_iv_advertisement);
        // The photo arrives asynchronously, so the loop sleeps 50 ms and drains the main looper up
        // to 100 times (about 5 s) until a drawable is set.
        for (int wait = 0; wait < 100 && photo.getDrawable() == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        // Once the photo is in, the page's progress bar must be gone.
        assertEquals(View.GONE, visibility(details, R.id.detail_rl_progressbar));

        // The arrow bar starts hidden, and each photo tap flips it between GONE and VISIBLE.
        assertEquals(View.GONE, visibility(details, R.id.details_ll_next_previous));
        tap(photo);
        assertEquals(View.VISIBLE, visibility(details, R.id.details_ll_next_previous));
        tap(photo);
        assertEquals(View.GONE, visibility(details, R.id.details_ll_next_previous));
    }

    @Test
    public void arrowsMoveAPageAndHideAtTheEnds() {
        DetailsActivity details = launchDetails("1", "2", "3");
        ViewPager pager = details.findViewById(R.id.detail_vp_pager);
        // With three pages, page 0 shows only the right arrow.
        assertEquals(View.INVISIBLE, visibility(details, R.id.daily_darshan_iv_left_arrow));
        assertEquals(View.VISIBLE, visibility(details, R.id.daily_darshan_iv_right_arrow));

        details.findViewById(R.id.daily_darshan_iv_right_arrow).performClick();
        // Each arrow click moves exactly one page, and at page 2, the last one, the right arrow
        // turns INVISIBLE rather than GONE.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(details, R.id.daily_darshan_iv_left_arrow));
        details.findViewById(R.id.daily_darshan_iv_right_arrow).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, visibility(details, R.id.daily_darshan_iv_right_arrow));

        // Two left clicks from page 2 step back through 1 to 0, where the left arrow hides again.
        details.findViewById(R.id.daily_darshan_iv_left_arrow).performClick();
        details.findViewById(R.id.daily_darshan_iv_left_arrow).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, visibility(details, R.id.daily_darshan_iv_left_arrow));
        assertEquals(View.VISIBLE, visibility(details, R.id.daily_darshan_iv_right_arrow));
    }

    @Test
    public void opensOnTheChosenPlace() {
        // With places "1" and "6" and id_place "6", the pager opens at index 1, the last page, so
        // only the left arrow shows.
        DetailsActivity details = launch(DetailsActivity.class, detailsIntent("1", "6").putExtra("id_place", "6"));
        assertEquals(1, ((ViewPager) details.findViewById(R.id.detail_vp_pager)).getCurrentItem());
        // Place 6 has no contact icon, as the next test shows for its page too.
        assertEquals(View.INVISIBLE, visibility(details, R.id.daily_darshan_iv_contact));
        assertEquals(View.VISIBLE, visibility(details, R.id.daily_darshan_iv_left_arrow));
        assertEquals(View.INVISIBLE, visibility(details, R.id.daily_darshan_iv_right_arrow));
    }

    @Test
    public void eachPageLoadsItsContactsAndArticlesHaveNoContactButton() {
        DetailsActivity details = launchDetails("1", "6", "3");
        ViewPager pager = details.findViewById(R.id.detail_vp_pager);
        // The contact icon follows the current page: shown for place 1, hidden for 6, shown again
        // for 3.
        assertEquals(View.VISIBLE, visibility(details, R.id.daily_darshan_iv_contact));
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, visibility(details, R.id.daily_darshan_iv_contact));
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, visibility(details, R.id.daily_darshan_iv_contact));
        // The popup opened on page 2 holds place 3's address, so the popup content is loaded for
        // the current page, not the first one.
        assertEquals("Asarwa, Ahmedabad", text(openContactPopup(details).findViewById(R.id.contact_fragment_tv_place_add_value)));
    }

    @Test
    public void contactCardsOpenTheMapACallAMailAndTheWebSite() {
        DetailsActivity details = launchDetails("1");
        View popup = openContactPopup(details);
        // Place 1 has all four contact values, so every card is visible.
        for (int card : new int[] {R.id.detail_cv_address_info, R.id.detail_cv_phone_info, R.id.detail_cv_email_info, R.id.detail_cv_website_info}) {
            assertEquals(View.VISIBLE, popup.findViewById(card).getVisibility());
        }
        assertEquals("Phone", text(popup.findViewById(R.id.contact_fragment_tv_phone_title)));

        popup.findViewById(R.id.detail_cv_address_info).performClick();
        // The address, mail and web cards each start one activity. Their data strings are checked
        // in click order, since nextStartedActivity takes the next one and skips permission
        // requests.
        assertEquals("http://maps.google.com/maps?q=loc:23.0225,72.5714 (Riverfront Road, Ahmedabad)", nextStartedActivity().getDataString());
        popup.findViewById(R.id.detail_cv_email_info).performClick();
        assertEquals("mailto:info@riverfront.example.com", nextStartedActivity().getDataString());
        popup.findViewById(R.id.detail_cv_website_info).performClick();
        assertEquals("http://riverfront.example.com/", nextStartedActivity().getDataString());

        // without CALL_PHONE a tap only asks for it
        PermissionsRequest atStart = shadowOf(details).getLastRequestedPermission();
        // atStart is the request made when the screen opened, so assertNotSame proves the tap made
        // a new request.
        popup.findViewById(R.id.detail_cv_phone_info).performClick();
        assertNotSame(atStart, shadowOf(details).getLastRequestedPermission());
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(details).getLastRequestedPermission().requestedPermissions);
        // Until CALL_PHONE is granted, no call activity starts.
        assertNull(nextStartedActivity());
        // answerPermission grants the permission and delivers the result the way the system does.
        // The next tap then starts an ACTION_CALL whose tel: data is the stored number.
        answerPermission(details, PackageManager.PERMISSION_GRANTED);
        popup.findViewById(R.id.detail_cv_phone_info).performClick();
        Intent call = nextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+91 79 0000 0001", call.getDataString());

        // The close icon dismisses the popup window.
        popup.findViewById(R.id.detail_iv_close).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cardsStayHiddenForEmptyOrNullValues() {
        // place 2: phone "", email "null", web site NULL
        View popup = openContactPopup(launchDetails("2"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.detail_cv_address_info).getVisibility());
        // An empty string, the text "null" and SQL NULL each count as no value, so only the
        // address card is left visible.
        assertEquals(View.GONE, popup.findViewById(R.id.detail_cv_phone_info).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.detail_cv_email_info).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.detail_cv_website_info).getVisibility());
    }

    @Test
    public void aRefusedCallPermissionIsAskedAgain() {
        DetailsActivity details = launchDetails("1");
        PermissionsRequest atStart = shadowOf(details).getLastRequestedPermission();
        // The screen asks for CALL_PHONE as soon as it opens.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, atStart.requestedPermissions);
        // While the system still allows a rationale, a refusal makes the screen ask again: a new
        // request object for the same permission.
        mayAskAgain(Manifest.permission.CALL_PHONE, true);
        answerPermission(details, PackageManager.PERMISSION_DENIED);
        PermissionsRequest again = shadowOf(details).getLastRequestedPermission();
        assertNotSame(atStart, again);
        assertArrayEquals(atStart.requestedPermissions, again.requestedPermissions);

        mayAskAgain(Manifest.permission.CALL_PHONE, false); // "don't ask again"
        answerPermission(details, PackageManager.PERMISSION_DENIED);
        // After a refusal with "don't ask again", no new request is made, so the latest request is
        // still the earlier object.
        assertSame(again, shadowOf(details).getLastRequestedPermission());
    }
}
