/*
 * Robolectric tests that drive HomeActivity through its startup, its runtime permission prompts,
 * the copy of bundled assets and the database into the package directory, the timed slideshow, and
 * the share and start-tour buttons. Each test begins from startHome or buildLauncher. Files that
 * one start copies stay in place for later starts in the same test, and two tests rely on that.
 * ALL_PLACES_BY_RANK is the place order the tests expect both in the loaded list and in the intent
 * that opens the pager. placeIds and shownFrame reduce rows and images to values that the asserts
 * compare.
 */
package com.si.navgujarat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.si.navgujarat.classes.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.si.navgujarat.AppTestSupport.answerPermission;
import static com.si.navgujarat.AppTestSupport.assertStarted;
import static com.si.navgujarat.AppTestSupport.buildLauncher;
import static com.si.navgujarat.AppTestSupport.idleFor;
import static com.si.navgujarat.AppTestSupport.mayAskAgain;
import static com.si.navgujarat.AppTestSupport.nextStartedActivity;
import static com.si.navgujarat.AppTestSupport.startHome;
import static com.si.navgujarat.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so activities, the main looper, permissions and intents are simulated on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The 21 place ids in the order the loaded list must keep. It is not numeric order: 1 to 5
     * first, then 22 down to 6.
     */
    static final List<String> ALL_PLACES_BY_RANK = Arrays.asList("1", "2", "3", "4", "5", "22", "20", "19", "18",
            "17", "16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6");

    /**
     * Keeps row order and takes only the "id_place" value of each row, so a whole list can be
     * compared with ALL_PLACES_BY_RANK in one assert. A row without that key adds null.
     */
    static List<String> placeIds(List<HashMap<String, String>> rows) {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> row : rows) {
            ids.add(row.get("id_place"));
        }
        return ids;
    }

    /**
     * Returns the resource id that the view's drawable was built from, read through its
     * Robolectric shadow, so frames are compared by resource rather than by pixels.
     */
    static int shownFrame(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startCopiesAssetsLoadsPlacesAndRunsTheSlideshowUntilDestroyed() throws Exception {
        ActivityController<? extends HomeActivity> controller = startHome();
        HomeActivity home = controller.get();

        assertEquals("Start the Tour", text(home.findViewById(R.id.home_tv_start_title)));
        assertEquals("Articles", text(home.findViewById(R.id.home_tv_artical_title)));
        // Each of these must exist as a regular file under the package directory once startup has
        // finished copying.
        for (String asset : new String[] {Constants.DBNAME, Constants.FIRST_FONT, Constants.SECOND_FONT, "images/place_1.png"}) {
            assertTrue(asset, new File(Constants.PACKEGEDIRECTORYPATH, asset).isFile());
        }
        assertEquals(ALL_PLACES_BY_RANK, placeIds(home.aPlaceListArray));

        // each frame for 5 s, and 5 s more after the last
        ImageView slides = home.findViewById(R.id.home_iv_slideimages);
        // The timeline is frame 1 at 0 s, frame 2 at 5 s, frame 3 at 10 s and 15 s, and frame 1
        // again at 20 s. The last frame is held for two steps.
        assertEquals(R.drawable.img_slideshow1, shownFrame(slides));
        idleFor(5000);
        assertEquals(R.drawable.img_slideshow2, shownFrame(slides));
        idleFor(5000);
        assertEquals(R.drawable.img_slideshow3, shownFrame(slides));
        idleFor(5000);
        assertEquals(R.drawable.img_slideshow3, shownFrame(slides));
        idleFor(5000);
        assertEquals(R.drawable.img_slideshow1, shownFrame(slides));

        // After destroy, 30 s of idling covers more than one 20 s cycle, yet the frame stays at 1.
        // No slideshow callback runs once the activity is gone.
        controller.pause().stop().destroy();
        idleFor(30000);
        assertEquals(R.drawable.img_slideshow1, shownFrame(slides));

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedPermissionsAreAskedAgain() throws Exception {
        // buildLauncher is used without a full start, so the first permission prompt can be
        // inspected before it is answered.
        HomeActivity home = buildLauncher().get();
        PermissionsRequest storage = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, storage.requestedPermissions);
        // Both permissions are marked as ones the app may ask for again, so each refusal here can
        // lead to a new prompt.
        mayAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        mayAskAgain(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        // A different request object holding the same permission shows that the refusal led to a
        // second prompt.
        assertNotSame(storage, shadowOf(home).getLastRequestedPermission());
        assertArrayEquals(storage.requestedPermissions, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The place list stays null while storage is refused, so loading waits for that
        // permission.
        assertNull(home.aPlaceListArray);

        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        // The location permission is asked for only when Start is pressed, and nothing starts
        // while the answer is pending.
        home.findViewById(R.id.home_iv_start).performClick();
        PermissionsRequest location = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, location.requestedPermissions);
        assertNull(nextStartedActivity());
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertNotSame(location, shadowOf(home).getLastRequestedPermission());
        assertArrayEquals(location.requestedPermissions, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // "don't ask again": asking once more would be refused at once, over and over
        mayAskAgain(Manifest.permission.ACCESS_FINE_LOCATION, false);
        location = shadowOf(home).getLastRequestedPermission();
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        // The same request object shows that no further prompt was made.
        assertSame(location, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void aStorageRefusedForGoodIsNotAskedAgainAndStartWaitsForThePlaces() throws Exception {
        HomeActivity home = buildLauncher().get();
        PermissionsRequest storage = shadowOf(home).getLastRequestedPermission();
        answerPermission(home, PackageManager.PERMISSION_DENIED); // with "don't ask again"
        // The same request object shows that a permanent refusal of storage produces no second
        // prompt.
        assertSame(storage, shadowOf(home).getLastRequestedPermission());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.findViewById(R.id.home_iv_start).performClick();
        // Location is granted, yet Start opens nothing, because places were never loaded without
        // storage.
        assertNull(nextStartedActivity());
    }

    @Test
    public void aFailedCopyOpensNothingAndIsDoneAgainAtTheNextStart() throws Exception {
        // the font's copy goes to a full device, as when storage fills up during the copy
        File font = new File(Constants.PACKEGEDIRECTORYPATH, Constants.FIRST_FONT);
        font.getParentFile().mkdirs();
        font.delete();
        // Writes to /dev/full fail with "no space left", so copying the first font fails partway
        // through.
        Files.createSymbolicLink(font.toPath(), Paths.get("/dev/full"));
        HomeActivity failed = startHome().get();
        // The link is removed so that the next start can write a real font file.
        font.delete();
        assertNull(failed.aPlaceListArray);
        // The failed start leaves no place list and no database file, so nothing is opened from a
        // partial copy.
        assertFalse(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).exists());

        // A second start runs the whole copy again and loads all places, and the font is now a
        // regular file.
        assertEquals(ALL_PLACES_BY_RANK, placeIds(startHome().get().aPlaceListArray));
        assertTrue(font.isFile());
    }

    @Test
    public void onlyANewerVersionCodeCopiesTheDatabaseAgain() throws Exception {
        startHome();
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(Constants.PACKEGEDIRECTORYPATH + Constants.DBNAME, null, SQLiteDatabase.OPEN_READWRITE);
        // This changes the copied database only: place 1 is deleted so that the test can tell
        // whether a later start copied it again.
        copy.delete("places", "id_place = ?", new String[] {"1"});
        copy.close();

        // With the stored version unchanged, the edited copy is kept: 21 places minus 1 leaves 20.
        assertEquals(ALL_PLACES_BY_RANK.size() - 1, startHome().get().aPlaceListArray.size());

        // commit writes at once, before the next start. A stored version of 0 is below the app's
        // own, so the bundled database is copied again and all 21 places return.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("current_version", 0).commit();
        assertEquals(ALL_PLACES_BY_RANK, placeIds(startHome().get().aPlaceListArray));
    }

    @Test
    public void shareOffersTheAppLink() throws Exception {
        startHome().get().findViewById(R.id.home_link_share).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent, rather than starting
        // the send intent directly.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with a store details query for the app's own package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.si.navgujarat"));
    }

    @Test
    public void startTourOpensThePlacePagerOnceLocationIsGranted() throws Exception {
        HomeActivity home = startHome().get();
        home.findViewById(R.id.home_iv_start).performClick();
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        // Granting location does not open anything by itself. The user has to press Start again.
        assertNull(nextStartedActivity());

        home.findViewById(R.id.home_iv_start).performClick();
        Intent pager = assertStarted(DetailsActivity.class);
        // The pager receives every place id, in the ranked order.
        assertEquals(ALL_PLACES_BY_RANK, pager.getStringArrayListExtra("all_id_place"));
    }
}
