package com.si.navgujarat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does: HomeActivity with storage mounted and its permission granted. */
final class AppTestSupport {

    /** The manifest's launcher activity, built with external storage mounted; the permission is not answered. */
    static ActivityController<? extends HomeActivity> buildLauncher() throws ReflectiveOperationException {
        // A new process starts with a new Glide: one engine outlives the tests, and a load an earlier test
        // left running (its result dropped with that test's main looper) would hold back the same load here.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends HomeActivity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(HomeActivity.class);
        return Robolectric.buildActivity(launcherClass, launcher).setup();
    }

    /** The launcher with the storage permission granted when it asks, so the database is copied and open. */
    static ActivityController<? extends HomeActivity> startHome() throws ReflectiveOperationException {
        ActivityController<? extends HomeActivity> controller = buildLauncher();
        if (shadowOf(controller.get()).getLastRequestedPermission() != null) {
            answerPermission(controller.get(), PackageManager.PERMISSION_GRANTED);
        }
        return controller;
    }

    /** Answers the activity's latest permission request the way the system does, granting it if asked to. */
    static void answerPermission(Activity activity, int result) {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(permissions), Activity.RESULT_OK, answer);
    }

    /** What the system tells the app after a refusal: true after a plain one, false after "don't ask again". */
    static void mayAskAgain(String permission, boolean mayAsk) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, mayAsk);
    }

    static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent.setClass(RuntimeEnvironment.getApplication(), activityClass)).setup().get();
    }

    static Intent detailsIntent(String... placeIds) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("all_id_place", new ArrayList<>(Arrays.asList(placeIds)));
    }

    static DetailsActivity launchDetails(String... placeIds) {
        return launch(DetailsActivity.class, detailsIntent(placeIds));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest started activity, passing over the permission requests. */
    static Intent nextStartedActivity() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** The next started activity, checked to be the given screen opened with CLEAR_TOP. */
    static Intent assertStarted(Class<? extends Activity> screen) {
        Intent intent = nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return intent;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private AppTestSupport() {
    }
}
