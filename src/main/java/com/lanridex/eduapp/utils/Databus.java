/*
 * Provides a string-keyed event bus on top of LiveData. Each key maps to one lazily created
 * channel; publishers set or post values into it, and lifecycle-aware observers subscribe through
 * regist. Before each new observer is attached, the channel's version counter and the existing
 * observers' last-seen versions are reset by reflection to -1. As a result, a newly registered
 * observer is not handed the value published before it subscribed.
 */
package com.lanridex.eduapp.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Databus<T> {
    private static Databus databus;
    private static String TAG = "DatabusUtil";
    /**
     * Access goes through the synchronized getChenal, which keeps each key tied to a single
     * channel.
     */
    private Map<String, BusMutableLiveData> caches;

    private Databus() {
        caches = new HashMap<>();
    }


    public static Databus getInstance() {
        if (databus == null) databus = new Databus<>();
        return databus;
    }

    private synchronized BusMutableLiveData<T> getChenal(String target) {
        // The first use of a key creates its channel, so publishing to a key nobody observes yet
        // still stores the value.
        if (null == caches.get(target)) caches.put(target, new BusMutableLiveData<T>());
        return caches.get(target);
    }

    /**
     * 同步发送消息的方法，使用setValue，在主线程使用，接收的参数为主线程
     *
     * @param target key
     */
    public void publishSet(String target, T t) {
        BusMutableLiveData<T> stream = getChenal(target);
        // setValue must run on the main thread; LiveData throws otherwise.
        stream.setValue(t);
    }

    /**
     * 异步发送消息的方法，该方法在子线程使用
     */
    public void publishPo(String target, T t) {
        synchronized (Databus.class) {
            BusMutableLiveData<T> stream = getChenal(target);
            // postValue hands the value to the main thread. If several posts arrive before it
            // runs, observers see only the last one.
            stream.postValue(t);
        }

    }

    public void regist(String target, LifecycleOwner owner, Observer<T> observer) {
        BusMutableLiveData<T> stream;
        stream = getChenal(target);
        stream.observe(owner, observer);
    }



    private class BusMutableLiveData<T> extends MutableLiveData<T> {

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            // The reset has to happen before super.observe, so the new observer's wrapper finds no
            // newer version to deliver.
            hookVersion(this);
            super.observe(owner, observer);
        }
    }



    private <T> void hookVersion(BusMutableLiveData liveData) {
        Class<LiveData> liveClass = LiveData.class;
        try {
            // Depends on LiveData's private fields mVersion, mObservers and the wrappers'
            // mLastVersion; if one is missing, the error is only logged and observe goes ahead.
            Field field = liveClass.getDeclaredField("mVersion");
            field.setAccessible(true);
            Object version = field.get(liveData);

            // Skipped when the version is already -1, meaning nothing has been published since the
            // last reset or since creation.
            if (((Integer) version) != -1) {
                field.set(liveData, -1);
                Field observersField = liveClass.getDeclaredField("mObservers");
                observersField.setAccessible(true);
                for (Object entry : (Iterable<?>) observersField.get(liveData)) {
                    Object wrapper = ((Map.Entry<?, ?>) entry).getValue();
                    // mLastVersion is looked up on the wrapper's superclass, so each wrapper's
                    // direct superclass must declare it.
                    Field lastVersion = wrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
                    lastVersion.setAccessible(true);
                    lastVersion.set(wrapper, -1);
                }
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
