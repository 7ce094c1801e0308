package com.networkbench.agent.impl;

import android.content.Context;

/**
 * Stand-in for the NBS (networkbench) APM agent's start-up builder. The builder calls chain and
 * start nothing: no data is collected or sent.
 */
public class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    /**
     * Does nothing; the real agent would start monitoring here.
     */
    public void startInApplication(Context context) {
    }
}
