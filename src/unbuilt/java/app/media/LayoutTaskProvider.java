/*
 * A signal source with type id 22. On each get() it submits a new LayoutTask, built from this
 * provider, to the executor and returns the resulting PendingResult. The task receives this object
 * itself, which holds the container, context, listener set and executor.
 */
package app.media;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Set;

public final class LayoutTaskProvider implements SignalSource {
    public final FutureExecutor executor;
    public final Set listeners;
    public final ViewGroup container;
    public final Context context;

    public LayoutTaskProvider(PoolExecutor executor, ViewGroup container, Context context, Set listeners) {
        this.executor = executor;
        this.listeners = listeners;
        this.container = container;
        this.context = context;
    }

    @Override
    public final PendingResult get() {
        return executor.submit(new LayoutTask(this));
    }

    @Override
    public final int getTypeId() {
        return 22;
    }
}
