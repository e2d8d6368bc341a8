/*
 * Returns the one static iterator held in EmptyIterators from every iterator() call.
 */
package app.media;

import java.util.Iterator;

public final class SharedIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return EmptyIterators.iterator;
    }
}
