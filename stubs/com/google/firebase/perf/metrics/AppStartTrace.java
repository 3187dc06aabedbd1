// Stand-in for firebase-perf's com.google.firebase.perf.metrics.AppStartTrace
// (not on the class path; S and x are the renamed logger and TransportManager fields). Only app.base.TaskRunner
// kind 16 uses it, a branch nothing in the app reaches.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    public static final x8.i_2 S = new x8.i_2();

    public final w8.f_2 x = new w8.f_2();
}
