package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Stand-in for the NBS (networkbench) APM agent's event hooks. The app brackets clicks, item
 * clicks and page changes with these calls and reports lifecycle steps; every hook does nothing.
 */
public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onPostCreateEvent(String className) {
    }

    public static void onPostResumeEvent(String className) {
    }
}
