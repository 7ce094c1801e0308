package com.networkbench.agent.impl.background;

/**
 * Stand-in for the NBS (networkbench) APM agent's activity state monitor. Activities report their
 * start and stop to the single instance; the reports are ignored.
 */
public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String className) {
    }

    public void activityStopped(String className) {
    }
}
