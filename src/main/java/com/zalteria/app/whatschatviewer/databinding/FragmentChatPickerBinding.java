/*
 * Inflates or wraps the chat picker layout and holds typed references to its root LinearLayout,
 * its open-file button and its extra-info text. inflate always inflates without attaching and adds
 * the view itself when asked. Both paths go through bind, which fails at once when a required
 * child is missing.
 */
package com.zalteria.app.whatschatviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalteria.app.whatschatviewer.R;

/**
 * View binding of fragment_chat_picker.xml.
 */
public final class FragmentChatPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnOpenChatFile;
    public final TextView tvExtraInfo;

    private FragmentChatPickerBinding(LinearLayout rootView, Button btnOpenChatFile, TextView tvExtraInfo) {
        this.rootView = rootView;
        this.btnOpenChatFile = btnOpenChatFile;
        this.tvExtraInfo = tvExtraInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentChatPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding afterwards makes the returned root the inflated view rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_chat_picker, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChatPickerBinding bind(View rootView) {
        Button btnOpenChatFile = ViewBindings.findChildViewById(rootView, R.id.btn_open_chat_file);
        TextView tvExtraInfo = ViewBindings.findChildViewById(rootView, R.id.tv_extra_info);
        // If both views are missing, the message names btn_open_chat_file, the first one checked.
        if (btnOpenChatFile == null || tvExtraInfo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(btnOpenChatFile == null ? R.id.btn_open_chat_file : R.id.tv_extra_info)));
        }
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException.
        return new FragmentChatPickerBinding((LinearLayout) rootView, btnOpenChatFile, tvExtraInfo);
    }
}
