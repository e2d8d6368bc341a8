/*
 * Keeps three collaborators set once in the constructor: the foreground processor, the task
 * executor and the value of workDatabase.n(). It passes "WMFgUpdater" to i_2.e once when the class
 * loads.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import g2.a_2;

import h2.q;

import y1.f_2;

import y1.i_2;

public final class WorkForegroundUpdater implements f_2 {
    public final k2.a_2 a;
    public final a_2 b;
    public final q c;

    static {
        i_2.e("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, a_2 taskExecutor, k2.a_2 foregroundProcessor) {
        this.a = foregroundProcessor;
        this.b = taskExecutor;
        this.c = workDatabase.n();
    }
}
