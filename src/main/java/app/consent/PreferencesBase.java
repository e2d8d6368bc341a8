/*
 * Gives subclasses two SharedPreferences stores for one context: an app-named file and the default
 * file that androidx.preference uses, with both references checked non-null once at construction.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class PreferencesBase {

    public final Context context;

    public final SharedPreferences prefs;

    public final SharedPreferences defaultPrefs;

    /**
     * Opens two separate preference files, private, so only this app can read them.
     */
    public PreferencesBase(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.zalteria.app.whatschatviewer.prefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        // A separate file from prefs, so values written through one are not visible through the
        // other, even under the same key.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
        this.defaultPrefs = defaultSharedPreferences;
    }
}
