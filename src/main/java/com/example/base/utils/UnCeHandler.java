/*
 * Uncaught-exception handler that shows a toast and waits two seconds. It then schedules the app's
 * MainActivity to launch one second later through AlarmManager and finishes activities via
 * AppManagerUtils. It falls back to the previous default handler only when handleException returns
 * false, which happens only for a null throwable.
 */
package com.example.base.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    Application application;
    public UnCeHandler(Application application) {
        this.application = application;
    }
    public static final String TAG = "CatchExcep";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        }else{
            try {
                // The pause gives the toast thread time to display before activities are finished.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            Intent intent = new Intent();
            Log.e("setClassName", application.getPackageName()+".activitys.MainActivity");
            //参数1：包名，参数2：程序入口的activity
            intent.setClassName(application.getPackageName(), application.getPackageName()+".activitys.MainActivity");
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), -1, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager)application.getSystemService(Context.ALARM_SERVICE);
            // RTC with now + 1000 ms fires one second after scheduling; FLAG_CANCEL_CURRENT
            // replaces any pending restart intent left from an earlier crash.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
            AppManagerUtils.getAppManager().finishActivity2();
        }
    }
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread(){
            @Override
            public void run() {
                // A Toast needs a Looper, and the crashing thread's loop may no longer run, so a
                // new thread prepares its own; loop() keeps that thread alive to show it.
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(),"很抱歉,程序出现异常,即将重启.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        return true;
    }
}
