/*
 * Reacts to insets dispatched to the app bar by choosing either the incoming insets or null. Only
 * when b_2.a returns false for layout.q and that choice does it store the choice, recompute the
 * will-not-draw flag and request a layout.
 */
package appbar.behavior;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import m0.b_2;

import n0.i0_2;
import n0.v1_2;
import n0.y_2;

public final class AppBarInsetsListener implements y_2
{
	public final AppBarLayout appBarLayout;

	public AppBarInsetsListener(final AppBarLayout appBarLayout)
	{
		this.appBarLayout = appBarLayout;
	}

	@Override
	public final v1_2 a(final View v, final v1_2 insets)
	{
		final AppBarLayout layout = this.appBarLayout;
		// the insets are only kept while the app bar fits system windows
		final v1_2 newInsets = i0_2.d_2.b(layout) ? insets : null;

		if (!b_2.a(layout.q, newInsets))
		{
			layout.q = newInsets;
			layout.setWillNotDraw(!(layout.A != null && layout.getTopInset() > 0));
			layout.requestLayout();
		}

		// The incoming insets are returned unchanged either way.
		return insets;
	}
}
