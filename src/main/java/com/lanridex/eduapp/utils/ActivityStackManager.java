/*
 * Keeps a process-wide list of weak references to activities so that other code can finish every
 * live activity except those of one class. Callers add and remove activities themselves. Finishing
 * an activity here does not take it out of the list, so its own remove call is still needed.
 */
package com.lanridex.eduapp.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStackManager {
    private static ActivityStackManager mInstance;
    private static List<WeakReference<Activity>> mActivityStack;

    public static ActivityStackManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityStackManager();
        }
        return mInstance;
    }

    private ActivityStackManager() {
        // The list is static but is created only here, so it exists only after getInstance has run
        // once.
        mActivityStack = new ArrayList<>();
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked, so adding the same activity twice gives two entries.
        mActivityStack.add(new WeakReference<Activity>(activity));
    }

    //干掉所有的（除了当前指定Activity）
    public void finishNotcurrent(Class<? extends Activity> tclass) {
        if (mActivityStack != null) {
            for (int i = 0; i < mActivityStack.size(); i++) {
                WeakReference<Activity> activityWeakReference = mActivityStack.get(i);
                if (activityWeakReference != null) {
                    Activity activity = activityWeakReference.get();
                    // An activity is kept when its class is tclass itself or a supertype of
                    // tclass. For example, with tclass MainActivity, a MainActivity stays and
                    // every other live activity is finished. Cleared references are skipped.
                    if (activity != null && !activity.getClass().isAssignableFrom(tclass)) {
                        activity.finish();
                    }
                }
            }
        }
    }

    public void remove(Activity tBaseActivity) {
        Iterator<WeakReference<Activity>> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> next = iterator.next();
            // Only the first entry for this exact instance is dropped. Entries whose activity has
            // already been collected are left in the list.
            if (next != null && next.get() != null && next.get() == tBaseActivity) {
                iterator.remove();
                break;
            }
        }
    }
}
