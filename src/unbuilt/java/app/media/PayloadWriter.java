/*
 * Consumer that writes its stored value into a payload; type 0 treats the payload as a Bundle, any
 * other type as a JSONObject.
 */
package app.media;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadWriter implements PayloadConsumer {
    public final int type;
    public final Object value;

    public PayloadWriter(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.value;
        switch (i) {
            case 0:
                Bundle bundle = (Bundle) obj;
                Bundle device = BundleHelper.childBundle(bundle, "device");
                // Putting the child back under "device" keeps the memory info even if childBundle
                // returned a bundle not yet attached to the parent.
                device.putBundle("android_mem_info", (Bundle) obj2);
                bundle.putBundle("device", device);
                return;
            default:
                String str = "eid";
                JSONObject object = (JSONObject) obj;
                try {
                    // The value must be a List, joined with commas, e.g. [4, 9] becomes "4,9"; a
                    // JSONException is logged and not rethrown.
                    object.put(str, TextUtils.join(",", (List) obj2));
                    return;
                } catch (JSONException unused) {
                    logging.Diagnostics.warn("Failed putting experiment ids.");
                    return;
                }
        }
    }
}
