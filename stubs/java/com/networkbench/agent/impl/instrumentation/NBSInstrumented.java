// Stand-in for the Tingyun APM marker annotation (com.networkbench), not the vendor's code.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
