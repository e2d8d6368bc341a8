/*
 * Supplier building a new object per call: variant 0 gives androidx.activity.o_2(0), every other
 * variant CodeRange(17, 18, 1006).
 */
package app.media;

public final class SwitchingProvider implements ObjectSupplier {
    public final int variant;

    public SwitchingProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return new androidx.activity.o_2(0);
            default:
                return new CodeRange(17, 18, 1006);
        }
    }
}
