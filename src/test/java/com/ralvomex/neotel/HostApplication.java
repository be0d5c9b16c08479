package com.ralvomex.neotel;

import android.content.pm.PackageManager;

import com.ralvomex.neotel.base.BaseApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out when it boots the app: a fresh process (Robolectric
 * keeps one JVM, so the app's static singletons are cleared), media that the players can open, and
 * the permissions the manifest asks for granted. Then BaseApplication starts. The app's real
 * services answer bindService through robolectric.bindRealServices (pom.xml).
 */
public class HostApplication extends BaseApplication {
    private static final String[] SINGLETONS = {"config.USP", "config.AppConfig",
            "manager.BLEServiceManager", "manager.RFActivityManager", "manager.DealWithOrder",
            "utils.SoundPoolUtil", "comm.OnViewClickListener", "utils.ViewClickUtil"};

    @Override
    public void onCreate() {
        freshStatics();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        try {
            shadowOf(this).grantPermissions(getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Clears the static fields a new process would start without (singletons, click times). */
    private static void freshStatics() {
        for (String name : SINGLETONS) {
            try {
                for (Field field : Class.forName("com.ralvomex.neotel." + name).getDeclaredFields()) {
                    int mods = field.getModifiers();
                    if (Modifier.isStatic(mods) && !Modifier.isFinal(mods)
                            && (field.getType() == field.getDeclaringClass() || field.getType() == long.class)) {
                        field.setAccessible(true);
                        field.set(null, field.getType() == long.class ? (Object) 0L : null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
