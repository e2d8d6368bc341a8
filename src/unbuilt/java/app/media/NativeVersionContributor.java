/*
 * Writes the integer 0 under "native_version" into a Bundle target; one static INSTANCE is
 * exposed.
 */
package app.media;

import android.os.Bundle;

public final class NativeVersionContributor implements BundleContributor {
    public static final NativeVersionContributor INSTANCE = new NativeVersionContributor();

    @Override // core.BundleContributor
    public final void contribute(Object target) {
        ((Bundle) target).putInt("native_version", 0);
    }
}
