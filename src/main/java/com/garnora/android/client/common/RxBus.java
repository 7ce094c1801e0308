package com.garnora.android.client.common;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus on an RxJava 1 subject. A plain post reaches the toObservable(Class)
 * subscribers of the event's type. A post with a code is wrapped with that code, so it reaches only
 * the toObservable(code, Class) subscribers of the same code and type. Subscribers run on the
 * posting thread and only see events posted after they subscribed.
 */
public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void post(int code, Object event) {
        bus.onNext(new CodeEvent(code, event));
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> toObservable(final int code, final Class<T> eventType) {
        return bus.ofType(CodeEvent.class)
                .filter(new Func1<CodeEvent, Boolean>() {
                    @Override
                    public Boolean call(CodeEvent codeEvent) {
                        return codeEvent.code == code && eventType.isInstance(codeEvent.event);
                    }
                })
                .map(new Func1<CodeEvent, T>() {
                    @Override
                    public T call(CodeEvent codeEvent) {
                        return eventType.cast(codeEvent.event);
                    }
                });
    }

    /**
     * An event posted with a code; plain subscribers never see it because of this wrapper type.
     */
    static class CodeEvent {
        final int code;
        final Object event;

        CodeEvent(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
