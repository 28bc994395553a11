/*
 * Robolectric test showing that each connectivity broadcast sets the static
 * GlobalApplication.bNetworkStatus from the network that is active at that moment. It covers a
 * connected network, no network, and a network that is present but disconnected.
 */
package com.si.navgujarat;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.si.navgujarat.classes.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusIndicatorTest {

    /**
     * Sets the active network first and sends the broadcast second, then idles the main looper so
     * the receiver has run before the caller asserts. Passing null means there is no active
     * network.
     */
    static void connectivityChangesTo(NetworkInfo activeNetwork) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(activeNetwork);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachConnectivityBroadcastSetsTheNetworkStatus() {
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        connectivityChangesTo(connected);
        assertTrue(GlobalApplication.bNetworkStatus);
        connectivityChangesTo(null);
        assertFalse(GlobalApplication.bNetworkStatus);
        connectivityChangesTo(connected);
        // After a connected state, a network that is present but disconnected still yields false.
        // The status follows the connection state, not just whether a network exists.
        connectivityChangesTo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(GlobalApplication.bNetworkStatus);
    }
}
