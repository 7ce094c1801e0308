package com.garnora.sdk.utils;

import rx.Subscription;

/**
 * Helpers for RxJava subscriptions.
 */
public class SubscribeUtils {

    /**
     * Ends the subscription; a null or already ended one is left alone.
     */
    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
