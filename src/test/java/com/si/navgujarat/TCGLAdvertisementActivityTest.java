/*
 * Robolectric tests for the advertisement pager. Home's logo is pressed and
 * TCGLAdvertisementActivity is built from the intent that home started. The tests check that there
 * are four pages, which image the first page shows, and how the left and right arrows move between
 * pages and are hidden at either end. The arrow and move helpers read an arrow's visibility and
 * click it.
 */
package com.si.navgujarat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.si.navgujarat.AppTestSupport.nextStartedActivity;
import static com.si.navgujarat.AppTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TCGLAdvertisementActivityTest {

    TCGLAdvertisementActivity advertisement;
    ViewPager pager;

    /**
     * Runs before each test, so every test starts on page 0 of a newly built activity.
     */
    @Before
    public void openFromTheHomeLogo() throws Exception {
        startHome().get().findViewById(R.id.home_iv_tcl_logo).performClick();
        // Builds the activity from the intent the logo click produced, so its extras come from the
        // app.
        advertisement = Robolectric.buildActivity(TCGLAdvertisementActivity.class, nextStartedActivity()).setup().get();
        pager = advertisement.findViewById(R.id.tcl_vp_advertisement_pager);
    }

    /**
     * Returns the View visibility constant for the view with the given id.
     */
    int arrow(int id) {
        return advertisement.findViewById(id).getVisibility();
    }

    void move(int arrowId) {
        advertisement.findViewById(arrowId).performClick();
    }

    @Test
    public void theFourImagesPageByArrowsThatHideAtTheEnds() {
        assertEquals(4, pager.getAdapter().getCount());
        // The pager's first child is the view of page 0.
        ImageView first = pager.getChildAt(0).findViewById(R.id.tcl_iv_advertisement);
        assertEquals(R.drawable.img_viewpager1, shadowOf(first.getDrawable()).getCreatedFromResId());
        // At the start, the left arrow is GONE rather than INVISIBLE, unlike after paging back to
        // page 0 later in this test.
        assertEquals(View.GONE, arrow(R.id.tcgl_iv_left_arrow));
        assertEquals(View.VISIBLE, arrow(R.id.tcgl_iv_right_arrow));

        move(R.id.tcgl_iv_right_arrow);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, arrow(R.id.tcgl_iv_left_arrow));
        move(R.id.tcgl_iv_right_arrow);
        move(R.id.tcgl_iv_right_arrow);
        assertEquals(3, pager.getCurrentItem());
        // On the last page (index 3 of 4), the right arrow becomes INVISIBLE.
        assertEquals(View.INVISIBLE, arrow(R.id.tcgl_iv_right_arrow));

        move(R.id.tcgl_iv_left_arrow);
        move(R.id.tcgl_iv_left_arrow);
        move(R.id.tcgl_iv_left_arrow);
        assertEquals(0, pager.getCurrentItem());
        // Paging back to page 0 hides the left arrow with INVISIBLE.
        assertEquals(View.INVISIBLE, arrow(R.id.tcgl_iv_left_arrow));
    }

    @Test
    public void leavingTheLastImageShowsTheRightArrowAgain() {
        // The page is set directly, with no arrow click, so that the next assert checks only what
        // the left arrow does.
        pager.setCurrentItem(3);
        move(R.id.tcgl_iv_left_arrow);
        assertEquals(2, pager.getCurrentItem());
        // Moving left from the last page shows the right arrow again.
        assertEquals(View.VISIBLE, arrow(R.id.tcgl_iv_right_arrow));
    }
}
