package com.zalteria.app.whatschatviewer.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses on the back key. It returns true for every key, so the dialog consumes all key
 * events.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener instance = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
            dialog.dismiss();
        }
        return true;
    }
}
