/*
 * Broadcast receiver whose onReceive does nothing, so any broadcast delivered to it is dropped.
 */
package com.ku6.kankan.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
