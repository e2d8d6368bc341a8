/*
 * Measures and lays out a view below the app bar it depends on inside a CoordinatorLayout.
 * Subclasses pick that app bar from the parent's list through findFirstDependency, and may scale
 * the overlap through getOverlapRatio. i sizes the child from the available height plus the
 * dependency's view height, minus the dependency's measured height. onLayoutChild places the child
 * under the dependency's bottom and records the resulting vertical offset.
 */
package appbar.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import n0.i0_2;
import n0.v1_2;

public abstract class AppBarScrollingBehavior extends ViewOffsetBehavior<View>
{
	public final Rect childRect = new Rect();
	public final Rect outRect = new Rect();

	public int verticalOffset = 0;
	public int overlap;

	public AppBarScrollingBehavior() { }

	public AppBarScrollingBehavior(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public float getOverlapRatio(final View v) { return 1.0f; }

	public int getViewHeight(final View v) { return v.getMeasuredHeight(); }

	public abstract AppBarLayout findFirstDependency(final ArrayList<View> list);

	@Override
	public final boolean i(final CoordinatorLayout parent, final View child, final int parentWidthMeasureSpec, final int widthUsed, final int parentHeightMeasureSpec)
	{
		final int childLpHeight = child.getLayoutParams().height;

		// Only MATCH_PARENT and WRAP_CONTENT children are measured here; a fixed height, or no
		// dependency, returns false.
		if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			final View dependency = findFirstDependency(parent.d(child));

			if (dependency != null)
			{
				int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
				// A size of 0 falls back to the parent's current height.
				if (availableHeight > 0)
				{
					if (i0_2.d_2.b(dependency))
					{
						final v1_2 insets = parent.getLastWindowInsets();

						// the dependency draws under the system bars, so the child gets their space too
						if (insets != null)
						{
							availableHeight += insets.d() + insets.a();
						}
					}
				}
				else
					availableHeight = parent.getHeight();

				// Example: available 1000, getViewHeight 200 and measured dependency 200 give a
				// spec size of 1000; a subclass returning a larger view height makes the child
				// taller.
				final int height = availableHeight + getViewHeight(dependency);
				final int heightUsed = dependency.getMeasuredHeight();

				child.setTranslationY(0.0f);

				// MATCH_PARENT gets an EXACTLY spec, and WRAP_CONTENT an AT_MOST cap of the same
				// size.
				parent.r(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height - heightUsed, childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));

				return true;
			}
		}

		return false;
	}

	@Override
	public final void onLayoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection)
	{
		final ArrayList<View> dependencies = parent.d(child);
		final View dependency = findFirstDependency(dependencies);

		int verticalOffset = 0;
		if (dependency != null)
		{
			final CoordinatorLayout.f_2 lp = (CoordinatorLayout.f_2)child.getLayoutParams();
			final Rect frame = childRect;
			frame.set(parent.getPaddingLeft() + lp.leftMargin, dependency.getBottom() + lp.topMargin, parent.getWidth() - parent.getPaddingRight() - lp.rightMargin, dependency.getBottom() + parent.getHeight() - parent.getPaddingBottom() - lp.bottomMargin);
			final v1_2 insets = parent.getLastWindowInsets();

			if (insets != null && i0_2.d_2.b(parent) && !i0_2.d_2.b(child))
			{
				frame.left += insets.b();
				frame.right -= insets.c();
			}

			final Rect out = outRect;
			// NO_GRAVITY is treated as START|TOP.
			n0.e_2.b(lp.c == Gravity.NO_GRAVITY ? Gravity.START | Gravity.TOP : lp.c, child.getMeasuredWidth(), child.getMeasuredHeight(), frame, out, layoutDirection);

			if (overlap != 0)
			{
				// Example: overlap 40 with ratio 0.5 gives 20, which then goes through g1.f_2.d
				// with bounds 0 and overlap.
				verticalOffset = (int)(getOverlapRatio(dependency) * overlap);
				verticalOffset = g1.f_2.d(verticalOffset, 0, overlap);
			}

			child.layout(out.left, out.top - verticalOffset, out.right, out.bottom - verticalOffset);
			// The stored offset is the gap between the unshifted laid-out top and the dependency's
			// bottom, not the overlap shift.
			verticalOffset = out.top - dependency.getBottom();
		}
		else
			parent.q(child, layoutDirection);

		this.verticalOffset = verticalOffset;
	}
}
