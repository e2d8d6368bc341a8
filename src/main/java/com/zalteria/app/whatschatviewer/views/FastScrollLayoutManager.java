package com.zalteria.app.whatschatviewer.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Horizontal, non-reversed list that scrolls twice as far as the base manager and
 * reports half the scroll metrics.
 */
public final class FastScrollLayoutManager extends LinearLayoutManager {
    protected FastScrollLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    // Reports half of the computed scroll value
    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Example: a computed value of 801 reports 400, because integer division drops the
        // remainder.
        return super.computeHorizontalScrollExtent(state) / 2;
    }

    // Reports half of the computed scroll value
    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return super.computeHorizontalScrollOffset(state) / 2;
    }

    // Scrolls twice the requested distance
    @Override
    public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A 30 px request scrolls 60 px. The returned amount is what the base manager actually
        // consumed for the doubled delta.
        return super.scrollHorizontallyBy(delta * 2, recycler, state);
    }
}
