/*
 * Shows a dialog that lists key/value pairs passed in the fragment's arguments, titled from
 * ARG_TITLE and filled from ARG_KEY_VALUE. Each item becomes a two-line row with the key above the
 * value. The cancel button or the back key closes the dialog.
 */
package com.zalteria.app.whatschatviewer.views;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import core.base.app.viewer.model.KeyValueItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeyValueListDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If getActivity() returns null, no dialog is built and the IllegalStateException at the end
        // is thrown instead.
        if (getActivity() != null) {
            Bundle arguments = requireArguments();
            Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments()");
            // A missing title gives null, which is passed on to setTitle.
            String title = arguments.getString("ARG_TITLE");
            ArrayList<KeyValueItem> items = arguments.getParcelableArrayList("ARG_KEY_VALUE");
            ArrayList<HashMap<String, String>> rows = new ArrayList<>();
            // A missing item list leaves rows empty, so the dialog opens with no entries instead
            // of failing.
            if (items != null) {
                for (KeyValueItem item : items) {
                    HashMap<String, String> row = new HashMap<>();
                    row.put("key", item.key);
                    // String.valueOf renders the value as text; a null object reference becomes
                    // the word null.
                    row.put("value", String.valueOf(item.value));
                    rows.add(row);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            String[] from = {"key", "value"};
            // The from keys and the view ids pair up by position: the key entry fills text1 and
            // the value entry fills text2 of the built-in two-line layout.
            SimpleAdapter simpleAdapter = new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2, from, new int[]{android.R.id.text1, android.R.id.text2});
            // With a null listener the rows are display-only, and no listener is attached for
            // taps.
            builder.setAdapter(simpleAdapter, null);
            builder.setNegativeButton(android.R.string.cancel, DismissClickListener.instance);
            builder.setTitle(title);
            // BackKeyListener returns true for every key, so the dialog swallows all keys. Back
            // also dismisses it.
            builder.setOnKeyListener(BackKeyListener.instance);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }
}
