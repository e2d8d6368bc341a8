/*
 * Inflates or wraps the chat view layout and holds typed references to its root FrameLayout, its
 * RecyclerView and its StateLayout. inflate always inflates without attaching and adds the view
 * itself when asked. Both paths go through bind, which fails at once when a required child is
 * missing.
 */
package com.zalteria.app.whatschatviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalteria.app.whatschatviewer.R;

import app.zalteria.statelayout.StateLayout;

/**
 * View binding of fragment_chat_view.xml.
 */
public final class FragmentChatViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;

    private FragmentChatViewBinding(FrameLayout rootView, RecyclerView recyclerView, StateLayout stateLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentChatViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding afterwards makes the returned root the inflated view rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_chat_view, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChatViewBinding bind(View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        StateLayout stateLayout = ViewBindings.findChildViewById(rootView, R.id.stateLayout);
        // If both views are missing, the message names recyclerView, the first one checked.
        if (recyclerView == null || stateLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(recyclerView == null ? R.id.recyclerView : R.id.stateLayout)));
        }
        // The cast assumes the layout's root is a FrameLayout; any other root throws
        // ClassCastException.
        return new FragmentChatViewBinding((FrameLayout) rootView, recyclerView, stateLayout);
    }
}
