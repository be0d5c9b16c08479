/*
 * Keeps a static stack of the activities callers add and remove, together with an application
 * object set separately. currentActivity reads the newest entry. finishAllActivity finishes every
 * non-null entry in insertion order, then empties the stack.
 */
package com.ralvomex.neotel.manager;

import android.app.Activity;
import android.app.Application;

import com.ralvomex.neotel.base.BaseApplication;

import java.util.Stack;

/**
 * activity 管理
 */
public class RFActivityManager {

    private static final Stack<Activity> sActivityStack = new Stack<>();

    private Application mApplication;

    private static RFActivityManager mManager;

    private RFActivityManager() {
        mApplication = null;
    }

    public static RFActivityManager getInstance() {
        if (mManager == null) {
            synchronized (RFActivityManager.class) {
                mManager = new RFActivityManager();
            }
        }

        return mManager;
    }

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    /**
     * Casts the stored application, so this returns null before setApplication is called and
     * throws if a non-BaseApplication was set.
     */
    public BaseApplication getApplication() {
        return (BaseApplication) mApplication;
    }

    public void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (sActivityStack.isEmpty()) {
            return;
        }

        sActivityStack.remove(activity);
    }

    /**
     * Stack.lastElement throws NoSuchElementException when no activity has been added.
     */
    public Activity currentActivity() {
        return sActivityStack.lastElement();
    }

    public void finishAllActivity() {
        int activityCnt = sActivityStack.size();

        for (int i = 0; i < activityCnt; i++) {
            if (null != sActivityStack.get(i)) {
                sActivityStack.get(i).finish();
            }
        }

        sActivityStack.clear();
    }
}
