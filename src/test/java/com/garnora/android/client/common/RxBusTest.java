package com.garnora.android.client.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;
import rx.functions.Action1;

public class RxBusTest {

    private static Subscription collect(rx.Observable<String> observable, final List<String> into) {
        return observable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                into.add(s);
            }
        });
    }

    @Test
    public void codedPostsReachOnlySubscribersOfThatCodeAndType() {
        List<String> plain = new ArrayList<>();
        List<String> logout = new ArrayList<>();
        List<String> distance = new ArrayList<>();
        Subscription a = collect(RxBus.getInstance().toObservable(String.class), plain);
        Subscription b = collect(RxBus.getInstance().toObservable(5031, String.class), logout);
        Subscription c = collect(RxBus.getInstance().toObservable(10, String.class), distance);

        RxBus.getInstance().post("plain");
        RxBus.getInstance().post(5031, "logout");
        RxBus.getInstance().post(10, "near");
        RxBus.getInstance().post(5031, 42);

        assertEquals(java.util.Collections.singletonList("plain"), plain);
        assertEquals(java.util.Collections.singletonList("logout"), logout);
        assertEquals(java.util.Collections.singletonList("near"), distance);
        a.unsubscribe();
        b.unsubscribe();
        c.unsubscribe();
    }
}
