package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the NBS (networkbench) APM agent's tracing entry. Starting a trace does nothing.
 */
public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
