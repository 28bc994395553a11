package com.si.navgujarat.classes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.si.navgujarat.R;

import java.util.HashMap;

/**
 * The application class named in the manifest. It holds the latest network status and one
 * analytics tracker per TrackerName, made on first use and kept.
 */
public class GlobalApplication extends Application
{
    /**
     * Written by NetworkStatusIndicator on every connectivity broadcast.
     */
    public static boolean bNetworkStatus;

    public enum TrackerName
    {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> hTrackers = new HashMap<TrackerName, Tracker>();

    public synchronized Tracker getTracker(TrackerName trackerId)
    {
        if (!hTrackers.containsKey(trackerId)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
            hTrackers.put(trackerId, tracker);
        }
        return hTrackers.get(trackerId);
    }
}
