/*
 * Lets a header view be dragged and flung vertically in a CoordinatorLayout by changing its
 * top/bottom offset. g decides when to intercept touches. r applies drag deltas through
 * scrollAndClamp and starts an OverScroller fling on release. FlingRunnable then keeps moving the
 * header until the scroller stops. The pointer id, last y, dragging flag, tracker and scroller are
 * shared across these calls, so r ignores moves until a down seen in g sets a pointer id.
 */
package appbar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import n0.i0_2;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V>
{
	/**
	 * -1 means no pointer is tracked; it is reset on down, up and cancel.
	 */
	public int activePointerId = -1;
	public int lastTouchY;
	public boolean isDragging;
	/**
	 * Negative until g first reads it from ViewConfiguration, so it is fetched only once.
	 */
	public int touchSlop = -1;
	public VelocityTracker velocityTracker;
	public OverScroller scroller;
	public FlingRunnable flingRunnable;

	public HeaderBehavior() { }

	public HeaderBehavior(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Defaults to false, so no drag starts unless a subclass overrides this.
	 */
	public boolean canDragView(final V view) { return false; }

	public int getMaxDragOffset(final V view) { return -view.getHeight(); }

	public int getScrollRange(final V view) { return view.getHeight(); }

	public int getScrollOffset() { return getTopBottomOffset(); }

	public void onFlingFinished(final View layout, final CoordinatorLayout parent) { }

	/**
	 * With MIN_VALUE and MAX_VALUE as bounds, the range checks in scrollAndClamp always pass.
	 */
	public final void setHeaderOffset(final CoordinatorLayout parent, final View header, final int offset) { scrollAndClamp(parent, (V)header, offset, Integer.MIN_VALUE, Integer.MAX_VALUE); }

	@Override
	public final boolean g(final CoordinatorLayout parent, final V view, final MotionEvent ev)
	{
		final int action = ev.getActionMasked();

		if (touchSlop < 0)
			touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

		if (action == MotionEvent.ACTION_MOVE && isDragging)
		{
			if (activePointerId == -1)
				return false;

			final int pointerIndex = ev.findPointerIndex(activePointerId);

			if (pointerIndex == -1)
				return false;

			final int y = (int)ev.getY(pointerIndex);
			final int yDiff = Math.abs(y - lastTouchY);

			// Example: slop 8 and lastTouchY 100 intercept at y 109 but not at 108.
			if (yDiff > touchSlop)
			{
				lastTouchY = y;

				return true;
			}
		}

		if (action == MotionEvent.ACTION_DOWN)
		{
			activePointerId = -1;

			final int x = (int)ev.getX();
			final int y = (int)ev.getY();

			// A drag starts only when the subclass allows it and parent.l returns true for the
			// touch point.
			isDragging = canDragView(view) && parent.l(view, x, y);

			if (isDragging)
			{
				lastTouchY = y;
				activePointerId = ev.getPointerId(0);

				if (velocityTracker == null)
					velocityTracker = VelocityTracker.obtain();

				// a touch stops a running fling
				if (scroller != null && !scroller.isFinished())
				{
					scroller.abortAnimation();

					return true;
				}
			}
		}

		if (velocityTracker != null)
			velocityTracker.addMovement(ev);

		return false;
	}

	@Override
	public final boolean r(final CoordinatorLayout parent, final V child, final MotionEvent ev)
	{
		boolean canScroll = false;
		boolean updatePointerId = false;
		final int action = ev.getActionMasked();

		switch (action)
		{
			case MotionEvent.ACTION_DOWN: break;
			case MotionEvent.ACTION_MOVE:
			{
				final int activePointerIndex = ev.findPointerIndex(activePointerId);

				if (activePointerIndex == -1)
					return false;

				final int y = (int)ev.getY(activePointerIndex);

				// dy is positive when the finger moves up, which lowers the offset within
				// getMaxDragOffset..0. Example: offset -30, lastTouchY 200 and y 180 give dy 20
				// and a target of -50.
				final int dy = lastTouchY - y;
				lastTouchY = y;
				final int maxDragOffset = getMaxDragOffset(child);
				scrollAndClamp(parent, child, getScrollOffset() - dy, maxDragOffset, 0);

				break;
			}
			case MotionEvent.ACTION_CANCEL: break;
			case MotionEvent.ACTION_UP:
			{
				if (velocityTracker != null)
				{
					velocityTracker.addMovement(ev);
					// 1000 gives the velocity in pixels per second.
					velocityTracker.computeCurrentVelocity(1000);

					final float yvel = velocityTracker.getYVelocity(activePointerId);
					canScroll = true;

					final int minScrollY = -getScrollRange(child);

					if (flingRunnable != null)
					{
						child.removeCallbacks(flingRunnable);
						flingRunnable = null;
					}

					if (scroller == null)
						scroller = new OverScroller(child.getContext());

					// The fling starts at the current offset with the release velocity and is
					// bounded between minus the scroll range and 0.
					scroller.fling(0, getTopBottomOffset(), 0, Math.round(yvel), 0, 0, minScrollY, 0);

					if (scroller.computeScrollOffset())
					{
						flingRunnable = new FlingRunnable(parent, child);
						i0_2.d_2.m(child, flingRunnable);
					}
					else
						onFlingFinished(child, parent);
				}

				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				// the lifted pointer was the first one, continue with the second
				if (ev.getActionIndex() == 0)
					updatePointerId = true;

				// If the lifted pointer was not index 0, the first pointer stays active; the added
				// 0.5 rounds the new y to the nearest pixel.
				activePointerId = ev.getPointerId(updatePointerId ? 1 : 0);
				lastTouchY = (int)(ev.getY(updatePointerId ? 1 : 0) + 0.5f);

				break;
			}
		}

		// the gesture ends with up or cancel
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			isDragging = false;
			activePointerId = -1;

			if (velocityTracker != null)
			{
				velocityTracker.recycle();
				velocityTracker = null;
			}
		}

		if (velocityTracker != null)
			velocityTracker.addMovement(ev);

		return isDragging || canScroll;
	}

	public int scrollAndClamp(final CoordinatorLayout parent, final V v, final int offset, final int min, final int max)
	{
		final int curOffset = getTopBottomOffset();

		// Nothing moves when min is 0 or the current offset lies outside min..max. The return
		// value is the change: -10 moved to -40 returns 30.
		if (min != 0 && curOffset >= min && curOffset <= max)
		{
			final int clampedOffset = g1.f_2.d(offset, min, max);

			if (curOffset != clampedOffset)
			{
				// Without offsetHelper, the value is kept in pendingOffset instead.
				if (offsetHelper != null)
				{
					if (offsetHelper.targetTop != clampedOffset)
					{
						offsetHelper.targetTop = clampedOffset;
						offsetHelper.applyOffsets();
					}
				}
				else
					pendingOffset = clampedOffset;

				return curOffset - clampedOffset;
			}
		}
		return 0;
	}

	public final class FlingRunnable implements Runnable
	{
		public final V view;
		public final CoordinatorLayout parent;

		public FlingRunnable(final CoordinatorLayout parent, final V view)
		{
			this.parent = parent;
			this.view = view;
		}

		@Override
		public final void run()
		{
			// Each run moves the header to the scroller's current y and passes itself to
			// i0_2.d_2.m again, until computeScrollOffset returns false.
			if (view != null && scroller != null)
			{
				if (scroller.computeScrollOffset())
				{
					setHeaderOffset(parent, view, scroller.getCurrY());
					i0_2.d_2.m(view, this);
				}
				else
					onFlingFinished(view, parent);
			}
		}
	}
}
