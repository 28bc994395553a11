/*
 * Checks the shared header and drawer on the four screens that have them. On each screen the logo
 * starts home, and the drawer icon opens a drawer listing six rows. The slideshow row hides the
 * drawer and shows that screen's overlay at its first frame, and the overlay's close icon hides it
 * again. A last test on the listing screen opens the details, credits and home screens from the
 * drawer, each with CLEAR_TOP, and then shuts the drawer with a tap outside.
 */
package com.si.navgujarat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.si.navgujarat.AppTestSupport.assertStarted;
import static com.si.navgujarat.AppTestSupport.idleFor;
import static com.si.navgujarat.AppTestSupport.launch;
import static com.si.navgujarat.AppTestSupport.launchDetails;
import static com.si.navgujarat.AppTestSupport.startHome;
import static com.si.navgujarat.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeaderAndDrawerTest {

    @Before
    public void copyTheDatabase() throws Exception {
        // The launched screens read from the database that starting the home screen puts in place,
        // so every test does that first.
        startHome();
    }

    /** The four screens with the header's drawer icon, each with its slideshow overlay, frame and close ids. */
    static Object[][] screensWithOverlay() {
        // Each row holds the started activity, then its overlay id, its frame image id and its
        // close id. The About screen uses its own overlay and close ids but the category frame id.
        return new Object[][] {
                {launch(ListingActivity.class, new Intent()), R.id.category_rl_slideshow, R.id.category_iv_slideimages, R.id.category_iv_closeslideshow},
                {launchDetails("1", "2"), R.id.category_rl_slideshow, R.id.category_iv_slideimages, R.id.category_iv_closeslideshow},
                {launch(TCGLAdvertisementActivity.class, new Intent()), R.id.tcgl_rl_slideshow, R.id.tcgl_iv_slideimages, R.id.tcgl_iv_closeslideshow},
                {launch(FragmentAboutActivity.class, new Intent()), R.id.about_rl_slideshow, R.id.category_iv_slideimages, R.id.about_iv_closeslideshow}};
    }

    @Test
    public void theHeaderLogoOpensHomeOnEveryScreen() {
        for (Object[] screen : screensWithOverlay()) {
            ((Activity) screen[0]).findViewById(R.id.header_btn_blogo).performClick();
            // assertStarted takes the next started intent, so each logo click must start
            // HomeActivity before the loop moves to the next screen.
            assertStarted(HomeActivity.class);
        }
    }

    @Test
    public void theDrawerOpensOnEveryScreenWithItsCategoriesAndPlaysTheSlideshow() {
        for (Object[] screen : screensWithOverlay()) {
            Activity activity = (Activity) screen[0];
            // The overlay is looked up before the drawer opens and is checked after the slideshow
            // row is clicked.
            View overlay = activity.findViewById((Integer) screen[1]);
            activity.findViewById(R.id.header_iv_drawer).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_layout).getVisibility());
            List<String> rows = new ArrayList<>();
            for (int row : new int[] {R.id.drawer_tv_tourism, R.id.drawer_tv_medical_tourism, R.id.drawer_tv_investment,
                    R.id.drawer_tv_lifestyle, R.id.drawer_tv_credits, R.id.drawer_tv_slideshow}) {
                rows.add(text(activity.findViewById(row)));
            }
            // The six row texts are checked in drawer order.
            assertEquals(Arrays.asList("Tourism", "Medical Tourism", "Investment", "Lifestyle", "Credits", "Play Slider"), rows);

            activity.findViewById(R.id.drawer_rl_slideshow).performClick();
            assertEquals(View.GONE, activity.findViewById(R.id.drawer_layout).getVisibility());
            assertEquals(View.VISIBLE, overlay.getVisibility());
            ImageView frames = activity.findViewById((Integer) screen[2]);
            // The slideshow shows its first frame as soon as it starts, so the frame's drawable
            // comes from the first slideshow image without any looper time.
            assertEquals(R.drawable.img_slideshow1, shadowOf(frames.getDrawable()).getCreatedFromResId());
            // The close icon must hide the overlay.
            activity.findViewById((Integer) screen[3]).performClick();
            assertEquals(View.GONE, overlay.getVisibility());
        }
    }

    @Test
    public void drawerRowsOpenTheirScreensAndATapOutsideShutsIt() {
        ListingActivity listing = launch(ListingActivity.class, new Intent());
        listing.findViewById(R.id.header_iv_drawer).performClick();
        listing.findViewById(R.id.drawer_rl_tourism).performClick();
        Intent places = assertStarted(DetailsActivity.class);
        // The tourism row opens the details screen with the category's place ids as strings, in
        // exactly this order.
        assertEquals(Arrays.asList("1", "2", "18", "14", "10", "6"), places.getStringArrayListExtra("all_id_place"));

        listing.findViewById(R.id.header_iv_drawer).performClick();
        listing.findViewById(R.id.drawer_rl_credits).performClick();
        assertStarted(FragmentAboutActivity.class);

        listing.findViewById(R.id.header_iv_drawer).performClick();
        // The drawer's own logo also starts home with CLEAR_TOP.
        listing.findViewById(R.id.drawer_btn_blogo).performClick();
        assertStarted(HomeActivity.class);

        listing.findViewById(R.id.drawer_outside_button).performClick();
        // A tap outside hides the drawer at once.
        assertEquals(View.GONE, listing.findViewById(R.id.drawer_layout).getVisibility());
        // The shadow behind the drawer is only checked after 500 ms of looper time, because it is
        // hidden by work that runs later.
        idleFor(500);
        assertEquals(View.GONE, listing.findViewById(R.id.drawer_outside_shadow).getVisibility());
    }
}
