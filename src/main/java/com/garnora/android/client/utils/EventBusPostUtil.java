package com.garnora.android.client.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default greenrobot EventBus, so subscribers registered here and those
 * registered on EventBus.getDefault() share one bus.
 */
public enum EventBusPostUtil {
    Instance;

    /**
     * The subscriber must have at least one @Subscribe method, or EventBus throws.
     */
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /**
     * Safe for objects that were never registered (BaseToolBarActivity calls it for every activity)
     * or that were already unregistered.
     */
    public void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
