package com.networkbench.agent.impl.api.v2;

/**
 * Stand-in for the NBS (networkbench) APM agent's marker interface, which activities implement so
 * the agent can trace them. It declares nothing.
 */
public interface TraceFieldInterface {
}
