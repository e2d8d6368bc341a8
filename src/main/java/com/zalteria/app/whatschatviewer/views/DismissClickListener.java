/*
 * A shared click listener that dismisses the dialog for any button, whatever value which has, and
 * does nothing for a null dialog.
 */
package com.zalteria.app.whatschatviewer.views;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
