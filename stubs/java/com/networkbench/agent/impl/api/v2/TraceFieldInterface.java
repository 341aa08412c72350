// Stand-in for the Tingyun APM marker interface (com.networkbench), not the vendor's code.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
