/*
 * Casts each accepted item to Bundle and keeps nothing; non-Bundle items throw ClassCastException.
 */
package app.media;

import android.os.Bundle;

public final class BundleConsumer implements ItemConsumer {
    public static final BundleConsumer instance = new BundleConsumer();

    @Override
    public final void accept(Object item) {
        Bundle savedInstance = (Bundle) item;
    }
}
