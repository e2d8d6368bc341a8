/*
 * Wraps a DependencyProvider and, on each get(), builds one of four binding types chosen by kind.
 * AppComponent2 uses kind 1 to bind the cart provider's value as an EventSource.
 */
package app.media;

import android.content.Context;

public final class SwitchProvider implements DependencyFactory {
    public final int kind;
    public final DependencyProvider delegate;

    public SwitchProvider(DependencyProvider delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    // Builds the binding selected by kind, each bound to the primary executor.
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    // The delegate's value is fetched on every call and cast to the type this case
                    // expects; a kind paired with a delegate of another type fails with
                    // ClassCastException.
                    TrackingSource source = (TrackingSource) delegate.get();
                    PoolExecutor executor = ExecutorPool.primary;
                    androidx.activity.p_2.j(executor);
                    return new TrackingBinding(source, executor);
                }
            case 1:
                {
                    EventSource source = (EventSource) delegate.get();
                    PoolExecutor executor = ExecutorPool.primary;
                    androidx.activity.p_2.j(executor);
                    return new ExecutorBinding(source, executor);
                }
            case 2:
                {
                    VisibilitySource source = (VisibilitySource) delegate.get();
                    PoolExecutor executor = ExecutorPool.primary;
                    androidx.activity.p_2.j(executor);
                    return new VisibilityBinding(source, executor);
                }
            default:
                {
                    // Any kind other than 0, 1 or 2 lands here. Unlike the other cases, this one
                    // casts the delegate itself to ContextModule instead of calling get(), so the
                    // delegate must then be a ContextModule or the cast throws.
                    Context context = ((ContextModule) delegate).getContext();
                    PoolExecutor executor = ExecutorPool.primary;
                    androidx.activity.p_2.j(executor);
                    return new ContextBinding(context, executor);
                }
        }
    }
}
