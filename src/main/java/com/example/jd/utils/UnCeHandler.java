/*
 * Crash handler: for a non-null throwable it shows a toast and waits 2 s. It then sets an alarm to
 * launch the main activity 1 s later and calls AppManagerUtils.getAppManager().finishActivity2().
 * The previous default handler is used only for a null throwable.
 */
package com.example.jd.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
    Application application;

    public UnCeHandler(Application application) {
        this.application = application;
        // Captures whatever handler is the default at construction, so this must be created before
        // it is installed.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for every non-null throwable, so the restart path runs for
        // every real crash. It also runs when the throwable is null and no earlier handler exists.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            Intent intent = new Intent();
            Log.e("setClassName", application.getPackageName()+".activitys.MainActivity");
            intent.setClassName(application.getPackageName(),application.getPackageName()+".activitys.MainActivity");
            // FLAG_CANCEL_CURRENT replaces a pending intent left by an earlier crash; RTC fires by
            // wall-clock time without waking the device.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            //退出程序
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                    restartIntent);// 1秒钟后重启应用
            AppManagerUtils.getAppManager().finishActivity2();
        }
    }

    /**
     * 自定义错误处理,弹出异常提示.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // A toast needs a Looper, so this thread prepares its own and loops to let the toast show.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(),
                        "很抱歉,程序出现异常,即将重启.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        return true;
    }
}
