/*
 * Adapts an RxJava Observer to two callbacks: each emitted item goes to onSuccess, and any error
 * goes to onFailed without the Throwable.
 */
package com.garnora.android.client.common;

import rx.Observer;

public abstract  class CommonPutResponseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);
    public abstract void onFailed();

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailed();
    }

    @Override
    public void onNext(T t) {
      onSuccess(t);
    }
}
