/*
 * Receives broadcasts but does nothing with them; onReceive returns at once for every context and
 * intent.
 */
package com.ralsadex.ubox.netspeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast : Boot Complete Receiver
 */
public final class BootCompleteReceiver extends BroadcastReceiver {

    public BootCompleteReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally does nothing.
    }
}
