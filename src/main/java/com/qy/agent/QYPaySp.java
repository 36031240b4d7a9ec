/*
 * Static log kept in SharedPreferences: opClassInit must run before any other method, since all of
 * them use the static sp and would throw NullPointerException without it. opClassOnResume stamps
 * the boot-relative clock and opClassOnPause adds the time since that stamp to the stored total.
 */
package com.qy.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * The platform's log, kept in the app's SharedPreferences "QYPaySp": the billing lines under
 * "billing" and the play time in milliseconds under "playTime". Nothing is sent.
 */
public class QYPaySp {
    private static SharedPreferences sp;
    private static long resumeTime;

    public static void opClassInit(Context context) {
        sp = context.getSharedPreferences("QYPaySp", Context.MODE_PRIVATE);
    }

    public static void opClassOpBilling(String billingType, String billinginfo, String billionCoin, boolean result) {
        String line = billingType + "," + billinginfo + "," + billionCoin + "," + result;
        // Appends rather than replaces: the whole text is read, extended by one newline-ended line
        // such as "EGPayment,p1,100,true\n", and written back.
        sp.edit().putString("billing", sp.getString("billing", "") + line + "\n").apply();
        QYPayTool.log(line);
    }

    public static void opClassOnResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static void opClassOnPause() {
        // A pause with no earlier resume finds resumeTime still 0, so the whole time since boot is
        // added.
        long playTime = sp.getLong("playTime", 0) + SystemClock.elapsedRealtime() - resumeTime;
        sp.edit().putLong("playTime", playTime).apply();
    }

    public static void opClassOnDestroy() {
        QYPayTool.log("playTime=" + sp.getLong("playTime", 0) + "\n" + sp.getString("billing", ""));
    }
}
