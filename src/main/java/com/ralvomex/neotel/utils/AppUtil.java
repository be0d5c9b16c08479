/*
 * Tells whether the calling process is the app's main process: it finds this pid among the running
 * processes and compares that process's name with the package name.
 */
package com.ralvomex.neotel.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class AppUtil {

    /**
     * @brief: Whether the code runs in the app's main process (named after the package)
     * @param: context any context of the app
     * @note: none
     */
    public static boolean isAppProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // Without a process list the answer is false.
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // A secondary process is named after the package plus a ':' suffix, so it does not
                // match.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
