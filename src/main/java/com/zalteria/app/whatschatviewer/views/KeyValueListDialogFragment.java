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

/**
 * Shows the "ARG_TITLE" string as the title and each "ARG_KEY_VALUE" item as a two-line row with
 * the key above and the value below.
 */
public final class KeyValueListDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If getActivity() returns null, no dialog is built and the IllegalStateException at the end
        // is thrown instead.
        if (getActivity() != null) {
            Bundle requireArguments = requireArguments();
            Intrinsics.checkNotNullExpressionValue(requireArguments, "requireArguments()");
            String text = requireArguments.getString("ARG_TITLE");
            // A missing list gives an empty dialog instead of a failure. A missing title leaves
            // the title null.
            Iterable list = requireArguments.getParcelableArrayList("ARG_KEY_VALUE");
            ArrayList list2 = new ArrayList();
            if (list != null) {
                for (KeyValueItem item : (Iterable<KeyValueItem>) list) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("key", item.key);
                    // The value is turned into text so that SimpleAdapter can bind it to a
                    // TextView.
                    hashMap.put("value", String.valueOf(item.value));
                    list2.add(hashMap);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            // "key" maps to text1 and "value" maps to text2 by position, so the two arrays must
            // stay aligned.
            String[] strArr = {"key", "value"};
            SimpleAdapter simpleAdapter = new SimpleAdapter(requireContext(), list2, android.R.layout.simple_list_item_2, strArr, new int[]{android.R.id.text1, android.R.id.text2});
            builder.setAdapter(simpleAdapter, null);
            builder.setNegativeButton(android.R.string.cancel, DismissClickListener.instance);
            builder.setTitle(text);
            builder.setOnKeyListener(BackKeyListener.instance);
            AlertDialog create = builder.create();
            Intrinsics.checkNotNullExpressionValue(create, "dialog.create()");
            return create;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

    static {
        String simpleName = KeyValueListDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "KeyValueListDialogFragment::class.java.simpleName");
    }
}
