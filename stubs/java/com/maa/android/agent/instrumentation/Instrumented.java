// Stand-in for the performance-monitoring agent's marker : marks a class as instrumented, nothing more.
package com.maa.android.agent.instrumentation;

public @interface Instrumented {
}
