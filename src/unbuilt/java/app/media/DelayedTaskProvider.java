/*
 * Task source reporting version 39; each get submits a new ContextTask built around this provider
 * to the executor and returns the resulting pending task.
 */
package app.media;

import android.content.Context;

public final class DelayedTaskProvider implements TaskSource {
    public final Context context;

    public final TaskExecutor executor;

    public DelayedTaskProvider(Context context, SharedExecutor executor) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getVersion() {
        return 39;
    }

    @Override
    public final PendingTask get() {
        return this.executor.submit(new ContextTask(this));
    }
}
