/*
 * Holds a key and a value and lets them travel inside a Parcel. writeToParcel writes key then
 * value, and createFromParcel reads them back in that same order, so the two must stay in step;
 * either string may be null.
 */
package core.base.app.viewer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a key-value list, such as a chat detail and its value.
 */
public final class KeyValueItem implements Parcelable {
    public static final Creator<KeyValueItem> CREATOR = new Creator<KeyValueItem>() {
        @Override
        public KeyValueItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes the key.
            return new KeyValueItem(in.readString(), in.readString());
        }

        @Override
        public KeyValueItem[] newArray(int size) {
            return new KeyValueItem[size];
        }
    };

    public final String key;
    public final String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(value);
    }
}
