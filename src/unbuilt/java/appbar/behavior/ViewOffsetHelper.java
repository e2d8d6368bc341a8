/*
 * Holds a view's recorded layout position and a target top. applyOffsets hands i0_2.i and i0_2.h
 * the distances from the current position to the target.
 */
package appbar.behavior;

import android.view.View;

import n0.i0_2;

public final class ViewOffsetHelper
{
	public final View view;
	public int layoutTop;
	public int layoutLeft;

	public int targetTop;

	public ViewOffsetHelper(final View view)
	{
		this.view = view;
	}

	public final void applyOffsets()
	{
		i0_2.i(view, targetTop - (view.getTop() - layoutTop));
		i0_2.h(view, 0 - (view.getLeft() - layoutLeft));
	}
}
