/*
 * Checks that each screen reports itself to analytics. After the screen is paused and stopped, the
 * test reads the messages Robolectric captured under the GoogleAnalytics log tag. It expects a
 * screenview hit carrying the given screen name, plus a start and a stop line naming the activity
 * class.
 */
package com.si.navgujarat;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.si.navgujarat.AppTestSupport.detailsIntent;
import static com.si.navgujarat.AppTestSupport.startHome;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    static List<String> analyticsLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void assertScreenReported(ActivityController<? extends Activity> screen, String screenName) {
        // Pausing and stopping first lets the activity log its stop before the log is read.
        screen.pause().stop();
        String activity = screen.get().getClass().getSimpleName();
        List<String> log = analyticsLog();
        // The whole log is the failure message, so a miss shows every line that was captured.
        assertTrue(log.toString(), log.contains("UA-00000000-1 " + screenName + " {&t=screenview}"));
        assertTrue(log.toString(), log.contains("start " + activity));
        assertTrue(log.toString(), log.contains("stop " + activity));
    }

    @Test
    public void everyScreenSendsItsScreenViewAndReportsStartAndStop() throws Exception {
        assertScreenReported(startHome(), "HomeActivity");
        assertScreenReported(Robolectric.buildActivity(ListingActivity.class).setup(), "ListingActivity");
        // DetailsActivity needs a place list in its intent, so it gets a list holding the single
        // id "1".
        assertScreenReported(Robolectric.buildActivity(DetailsActivity.class, detailsIntent("1")).setup(), "DetilasActivity");
        assertScreenReported(Robolectric.buildActivity(TCGLAdvertisementActivity.class).setup(), "TCGLAdvertisementActivity");
        assertScreenReported(Robolectric.buildActivity(FragmentAboutActivity.class).setup(), "FragmentAboutActivity");
    }
}
