/*
 * Holds process-wide settings in one lazily created instance. The sound and music switches are
 * loaded from USP once, when getInstance first runs. After that, the setters change only these
 * in-memory fields and leave the stored preferences as they are.
 */
package com.ralvomex.neotel.config;

/**
 * 全局变量
 */
public class AppConfig {
    private final String baseUrl = "https://download-host.example/api/download";

    private int stayPosition = 1;
    private boolean isRefreshMainActivity = false;
    private boolean isOpenSound = true;
    private boolean isOpenMusic = true;
    private static AppConfig _app = null;

    /**
     * Runs on the first getInstance call and reads USP, which in turn needs RFActivityManager to
     * already hold the application.
     */
    private AppConfig() {
        stayPosition = 1;
        isRefreshMainActivity = false;  //是否刷新MainActivity
        isOpenSound = USP.getInstance().getAppSoundSwitch();
        isOpenMusic = USP.getInstance().getAppMusicSwitch();
    }

    public static AppConfig getInstance() {
        if (_app == null) {
            _app = new AppConfig();
        }
        return _app;
    }

    /**
     * Changes only the in-memory value; keeping it across restarts also needs
     * USP.setAppSoundSwitch.
     */
    public void setIsOpenSound(boolean isOpenSound) {
        this.isOpenSound = isOpenSound;
    }

    public boolean getIsOpenSound() {
        return isOpenSound;
    }

    public void setIsOpenMusic(boolean isOpenMusic) {
        this.isOpenMusic = isOpenMusic;
    }

    public boolean getIsOpenMusic() {
        return isOpenMusic;
    }

    public void setStayPosition(int stayPosition) {
        this.stayPosition = stayPosition;
    }

    public int getStayPosition() {
        return stayPosition;
    }

    public void setRefreshMainActivity(boolean isRefreshMainActivity) {
        this.isRefreshMainActivity = isRefreshMainActivity;
    }

    public boolean getRefreshMainActivity() {
        return isRefreshMainActivity;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
