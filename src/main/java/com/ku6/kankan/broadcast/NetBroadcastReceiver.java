/*
 * On each connectivity-change broadcast, passes the current state from NetUtil.getNetWorkState to
 * the listener held in the static WatchFragment.evevt. Nothing happens while that field is null.
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.view.fragment.WatchFragment;

/**
 * 网络状态变化广播：把新的网络状态（NetUtil.getNetWorkState）交给关注页
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetEvevt {
        /**
         * @param netMobile NetUtil.NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI
         */
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, as are changes that arrive while no listener is set.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && WatchFragment.evevt != null) {
            WatchFragment.evevt.onNetChange(NetUtil.getNetWorkState(context));
        }
    }
}
