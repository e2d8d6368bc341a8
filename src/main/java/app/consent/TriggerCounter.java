/*
 * Keeps a call counter in SharedPreferences, runs an action when it reaches 5 and resets it to 0.
 * The constructor also checks, so a count saved in an earlier session can fire on creation.
 */
package app.consent;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TriggerCounter {

    public final String keySuffix;

    public final int threshold;

    public final SharedPreferences prefs;

    public final Function1<Integer, Unit> action;

    public final int getCount() {
        // The suffix is null, and StringBuilder appends it as the text "null", so every counter
        // uses the same key.
        return this.prefs.getInt(new StringBuilder("TRIGGER_COUNT").append(this.keySuffix).toString(), 0);
    }

    // Runs the action and resets the count once the threshold is reached.
    public final void checkTrigger() {
        if (getCount() >= this.threshold) {
            this.action.invoke(Integer.valueOf(getCount()));
            this.prefs.edit().putInt(new StringBuilder("TRIGGER_COUNT").append(this.keySuffix).toString(), 0).apply();
        }
    }

    public final void increment() {
        // Example: stored 4, this writes 5; apply updates memory at once, so checkTrigger reads 5,
        // runs the action with 5, and writes 0.
        this.prefs.edit().putInt(new StringBuilder("TRIGGER_COUNT").append(this.keySuffix).toString(), getCount() + 1).apply();
        checkTrigger();
    }

    public TriggerCounter(SharedPreferences sharedPreferences, Function1<Integer, Unit> action) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sp");
        this.prefs = sharedPreferences;
        this.action = action;
        this.threshold = 5;
        this.keySuffix = null;
        checkTrigger();
    }
}
