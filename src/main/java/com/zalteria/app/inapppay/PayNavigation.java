package com.zalteria.app.inapppay;

import android.util.Log;

/**
 * Navigation out of the premium screen.
 */
public final class PayNavigation {
    private PayNavigation() {
    }

    /** Called when the user leaves the premium screen with its up (cancel) button. */
    public static void onNavigateUp() {
        Log.d("PayNavigation", "onNavigateUp: leaving the premium screen");
    }
}
