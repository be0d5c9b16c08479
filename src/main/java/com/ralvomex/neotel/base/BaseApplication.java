package com.ralvomex.neotel.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralvomex.neotel.manager.RFActivityManager;
import com.ralvomex.neotel.services.RFMusicService;
import com.ralvomex.neotel.utils.AppUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @brief:  Application that starts crash reporting and binds the music service
 */
public class BaseApplication extends Application {
    /**
     * True only between bindService and the first unbind; it guards unbindService so it runs at
     * most once, since a second unbind throws IllegalArgumentException.
     */
    private static boolean isMusicEnable = false;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // musicBinder stays null until the service connects, and playOrPauseMusic does nothing
            // until then.
            if(service != null) {
                musicBinder = (RFMusicService.PlayMusicBinder)service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private RFMusicService.PlayMusicBinder musicBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * @brief: Bugly crash reporting
         * @param:
         * @note: none
         */
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        /**
         * @brief: Register the application with the activity manager
         * @param:
         * @note: none
         */
        RFActivityManager.getInstance().setApplication(this);
        /**
         * @brief: Start with the music and listen the status
         * @param:
         * @note: none
         */
        if(AppUtil.isAppProcess(this)) {
            Intent intent = new Intent(this, RFMusicService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
            isMusicEnable = true;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if(connection != null && isMusicEnable == true) {
            isMusicEnable = false;
            unbindService(connection);
        }
    }

    @Override
    public void onLowMemory() {
        // Nothing here binds again, so after low memory playOrPauseMusic does nothing and
        // isLowMemory stays true.
        super.onLowMemory();
        if(connection != null && isMusicEnable == true) {
            isMusicEnable = false;
            unbindService(connection);
        }
    }

    /**
     * @brief: Play or pause the music to match the music setting
     * @param:
     * @note: none
     */
    public void playOrPauseMusic() {
        if(connection != null && musicBinder != null && isMusicEnable == true) {
            musicBinder.playOrPauseMusic();
        }
    }

    public boolean isLowMemory() {
        return !isMusicEnable;
    }
}
