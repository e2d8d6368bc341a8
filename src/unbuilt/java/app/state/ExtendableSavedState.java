/*
 * Parcels a saved state together with a map of keyed Bundles. writeToParcel writes the parent
 * state, the entry count, all keys and then all Bundles. The Parcel constructor reads them back in
 * that same order and pairs each key with its Bundle by index. CREATOR routes unparcelling to that
 * constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedArrayMap;

import savedstate.AbstractSavedState;

/* Saved state that also keeps extra Bundles stored by key */
public final class ExtendableSavedState extends AbstractSavedState {

    public final IndexedArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // Read the number of stored entries
        int N = source.readInt();
        // The arrays are sized from the count so the reads consume exactly the entries that were
        // written; with N = 0 the map stays empty.
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new IndexedArrayMap<>(N);
        for (int i = 0; i < N; i++) this.states.put(keys[i], states[i]);

    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);

        int N = states.size;
        dest.writeInt(N);

        // Keys and values are copied into parallel arrays so that index i of each holds the same
        // entry, for example the third key with the third Bundle.
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);

    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            // When no loader is supplied, null is passed on to the parent constructor.
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

}
