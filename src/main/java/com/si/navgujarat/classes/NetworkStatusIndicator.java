/*
 * On each broadcast it receives, stores the answer from NetworkUtil.isConnected in the static
 * GlobalApplication.bNetworkStatus, overwriting the previous value.
 */
package com.si.navgujarat.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusIndicator extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean status = NetworkUtil.isConnected(context);
        GlobalApplication.bNetworkStatus = status;
    }
}
