/*
 * Lazily builds one value from an initializer and caches it for all later calls, using
 * double-checked locking on the volatile field.
 */
package app.consent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class Memoizer<T, A> {

    public Function1<Object, Object> initializer;

    public volatile Object value;

    public Memoizer(Function1<? super A, ? extends T> initializer) {
        this.initializer = (Function1<Object, Object>) initializer;
    }

    // Creates the value from the first argument once, then returns the cached value.
    public final T get(A arg) {
        Object instance = this.value;
        if (instance == null) {
            synchronized (this) {
                // Read again under the lock, so a thread that lost the race returns the value the
                // winner stored instead of calling the initializer twice.
                instance = this.value;
                if (instance == null) {
                    Function1<Object, Object> creator = this.initializer;
                    Intrinsics.checkNotNull(creator);
                    instance = creator.invoke(arg);
                    this.value = instance;
                    this.initializer = null;
                }
            }
        }
        return (T) instance;
    }
}
