/*
 * Drives a home-screen widget that shows how many stored alarms are switched on and opens the home
 * screen when tapped. onUpdate, and the background threads started from onEnabled and from the
 * custom update broadcast, each load the alarm list, count the entries whose on/off flag is set,
 * write the matching texts into the widget layout and push it to the AppWidgetManager. A tap sends
 * a broadcast with CLICK_ACTION back to this same provider, and onReceive turns it into an
 * activity start. The remoteViews field is shared between these callbacks and the threads they
 * start.
 */
package com.ku6.kankan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.ku6.kankan.R;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.service.DaemonService;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.HomeActivity;

import java.util.List;

/**
 * 类描述：桌面小部件
 * package:com.ku6.kankan.widget
 */
public class MyWidgetProvider extends AppWidgetProvider {
    /**
     * Built by whichever callback needs it first; onEnabled and the update branch of onReceive
     * build it and start their refresh thread only while it is still null.
     */
    private RemoteViews remoteViews;
    /**
     * Action of the tap broadcast; the PendingIntent built in onUpdate and in the update thread
     * targets this provider with it, so a tap comes back into onReceive.
     */
    public static final String CLICK_ACTION = "com.ku6.kankan.weight.action.CLICK";
   /**
    * Custom action the base class dispatch ignores, so it reaches only the branch in onReceive.
    */
   public static final String UPDATE_ACTIOIN = "com.ku6.kankan.weight.action.UPDATE";

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Ku6Log.i("devlog", "AppWidgetProvider:onUpdate");
        // DaemonService is started on every update, before the alarm list is read. Android 8 and
        // later refuse the start while the app is in the background; the widget still updates.
        try {
            context.startService(new Intent(context, DaemonService.class));
        } catch (IllegalStateException e) {
            Ku6Log.e("devlog", "AppWidgetProvider:onUpdate " + e.getMessage());
        }
        //初始化闹钟信息

        final AlarmOperate operate = AlarmOperate.getInstance();
        // An empty list and a list with every alarm switched off both end in the no_alarm and
        // add_alarm strings.
        List<AlarmEntity> list=operate.loadAlarmClocks();
        remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.widget_layout);
        if(list.size()>0){
            int count=0;
            for(AlarmEntity item:list){
                if(item.isOnOff()){
                    count+=1;
                }
            }
            // Example: three stored alarms with two switched on give count 2, the tag text 已启动2个闹钟
            // and 查看闹钟 below it.
            if(count>0){
                remoteViews.setTextViewText(R.id.tv_tag,"已启动"+count+"个闹钟");
                remoteViews.setTextViewText(R.id.tv_time,"查看闹钟");
            }else{
                remoteViews.setTextViewText(R.id.tv_tag,context.getResources().getString(R.string.no_alarm));
                remoteViews.setTextViewText(R.id.tv_time,context.getResources().getString(R.string.add_alarm));
            }

        }else{
            remoteViews.setTextViewText(R.id.tv_tag,context.getResources().getString(R.string.no_alarm));
            remoteViews.setTextViewText(R.id.tv_time,context.getResources().getString(R.string.add_alarm));
        }




        // 当用户点击窗口小部件的时候发送一个包含着intent的广播。
        Intent intent = new Intent(context, MyWidgetProvider.class);
        intent.setAction(CLICK_ACTION);
        // Using request code R.id.iten_view with FLAG_UPDATE_CURRENT makes repeated updates reuse
        // one matching PendingIntent and refresh its intent contents, instead of creating a new
        // one each time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, R.id.iten_view, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iten_view, pendingIntent);

        // The same RemoteViews goes to every id in appWidgetIds, so all placed instances show
        // identical text.
        for (int widgetId : appWidgetIds) {
            // 更新AppWidget
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so that system widget broadcasts are routed to onUpdate,
        // onEnabled and the other callbacks before the custom actions below are checked.
        super.onReceive(context, intent);
        Ku6Log.i("devlog", "AppWidgetProvider:onReceive:" + intent.getAction());
    if (CLICK_ACTION.equals(intent.getAction())) {
            // 当用户点击方块的时候跳转到 打开界面
            Intent newIntent = new Intent(context, HomeActivity.class);
            newIntent.putExtra("add_alarm","add_alarm");
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver context
            // rather than an activity; HomeActivity receives the add_alarm extra.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);
            } else if (UPDATE_ACTIOIN.equals(intent.getAction())) {
            // The refresh thread below is started only inside this null check, so an instance that
            // already holds a RemoteViews does not refresh on this action.
            if(remoteViews == null){
                remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_layout);

            // Loading runs off the calling thread. The thread repeats the counting and click
            // wiring from onUpdate, then updates by ComponentName, which reaches every instance of
            // this provider rather than a given id list.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final AlarmOperate operate = AlarmOperate.getInstance();
                    List<AlarmEntity> list=operate.loadAlarmClocks();

                    if(list.size()>0){
                        int count=0;
                       for(AlarmEntity item:list){
                           if(item.isOnOff()){
                               count+=1;
                           }
                       }
                        if(count>0){
                            remoteViews.setTextViewText(R.id.tv_tag,"已启动"+count+"个闹钟");
                            remoteViews.setTextViewText(R.id.tv_time,"查看闹钟");
                        }else{
                            remoteViews.setTextViewText(R.id.tv_tag,context.getResources().getString(R.string.no_alarm));
                            remoteViews.setTextViewText(R.id.tv_time,context.getResources().getString(R.string.add_alarm));
                        }

                    }else{
                        remoteViews.setTextViewText(R.id.tv_tag,context.getResources().getString(R.string.no_alarm));
                        remoteViews.setTextViewText(R.id.tv_time,context.getResources().getString(R.string.add_alarm));
                    }

                    Intent intent = new Intent(context, MyWidgetProvider.class);
                    intent.setAction(CLICK_ACTION);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, R.id.iten_view, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.iten_view, pendingIntent);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, MyWidgetProvider.class), remoteViews);
                }
            }).start();
            }
        }
    }


    /**
     * Deletion, disabling, option changes and restore add nothing beyond the base class behaviour.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    // 当第一个widget实例被创建的时候被调用
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Unlike onUpdate and the update thread, this refresh sets the texts but attaches no
            // click PendingIntent.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final AlarmOperate operate = AlarmOperate.getInstance();
                    List<AlarmEntity> list=operate.loadAlarmClocks();
                    if(list.size()>0){
                        int count=0;
                        for(AlarmEntity item:list){
                            if(item.isOnOff()){
                                count+=1;
                            }
                        }
                        if(count>0){
                            remoteViews.setTextViewText(R.id.tv_tag,"已启动"+count+"个闹钟");
                            remoteViews.setTextViewText(R.id.tv_time,"查看闹钟");
                        }else{
                            remoteViews.setTextViewText(R.id.tv_tag,context.getResources().getString(R.string.no_alarm));
                            remoteViews.setTextViewText(R.id.tv_time,context.getResources().getString(R.string.add_alarm));
                        }



                    }else{
                        remoteViews.setTextViewText(R.id.tv_tag,context.getResources().getString(R.string.no_alarm));
                        remoteViews.setTextViewText(R.id.tv_time,context.getResources().getString(R.string.add_alarm));
                    }

                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, MyWidgetProvider.class), remoteViews);
                }
            }).start();
        }
    }

    /**
     * Size or option changes do not rebuild the layout here, so the widget keeps the texts from
     * its last update.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }
}
