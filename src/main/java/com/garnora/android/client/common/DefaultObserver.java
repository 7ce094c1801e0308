package com.garnora.android.client.common;

import rx.Subscriber;

/**
 * Subscriber that hands each item to onSuccess and an error to onFail. Completion is ignored.
 */
public abstract class DefaultObserver<T> extends Subscriber<T> {

    protected abstract void onSuccess(T t);

    /**
     * Does nothing by default; subclasses that care about errors override it.
     */
    protected void onFail(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
