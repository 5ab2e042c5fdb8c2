package com.ku6.kankan;

import android.app.Service;
import android.content.Intent;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Tools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric records startService calls without running them: this hands each recorded intent to
 * its service (one instance per class, created on first use), then settles the main looper.
 */
public class Services {
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    public static void run() throws Exception {
        deliver();
        StartApp.settle();
    }

    /**
     * Hands the recorded intents to their services, without running the main looper.
     */
    public static void deliver() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                running.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, 0);
        }
    }

    /**
     * Signs in with this phone number through the server's SMS code.
     */
    public static void login(String phone) throws Exception {
        String code = String.valueOf(NetWorkEngine.kanKanDomain().getPhoneCode(phone, "" + System.currentTimeMillis() / 1000,
                Tools.StringMD5(phone + Tools.getCode())).execute().body().getData());
        LocalDataManager.getInstance().saveLoginInfo(NetWorkEngine.kanKanDomain().phoneLogin(phone, code).execute().body().getData());
    }

    /**
     * Runs the services until the condition holds, for at most 20 seconds.
     */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 20; i++) {
            run();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * Each test has a new application: the download and upload singletons built on the last one
     * are dropped, ButterKnife's click guard, whose re-enabling was posted to the last test's
     * looper, is open again, and Tools forgets the last test's click time.
     */
    public static void reset() throws Exception {
        running.clear();
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field lastClick = Tools.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        for (String name : new String[]{"downloadlibrary.DownloadManager", "downloadlibrary.DownloadConfig",
                "downloadlibrary.notify.DataChanger", "downloadlibrary.db.DBController",
                "ku6.ku6uploadlibrary.UploadManager", "ku6.ku6uploadlibrary.notify.DataChanger",
                "ku6.ku6uploadlibrary.db.DBController"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
