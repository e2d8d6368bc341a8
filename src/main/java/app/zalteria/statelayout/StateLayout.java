/*
 * Switches a FrameLayout among one content child and optional loading and error layouts, kept in a
 * map under the integer states 0, 1 and 2. The constructor reads the layout ids and animation
 * settings from attributes. onFinishInflate then registers the XML child as state 0 and inflates
 * the other layouts hidden. showState hides every registered view except the chosen one and can
 * fade that one in, keeping the animator so onDetachedFromWindow can cancel it. The current state
 * survives recreation through SavedState, which onSaveInstanceState writes and
 * onRestoreInstanceState replays through showState.
 */
package app.zalteria.statelayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.zalteria.app.whatschatviewer.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * This ViewGroup allows you to handle multiple states in a view,
 * for example: loading, error and content.
 *
 * To add a state, you only need to include its corresponding layout in a xml file.
 */
public final class StateLayout
        extends FrameLayout {

    /**
     * Key of the XML child view; onFinishInflate registers the loading and error layouts under
     * keys 1 and 2.
     */
    public static final int CONTENT_STATE = 0;

    /**
     * Resource ids from the view_loading and view_error attributes; -1 means the attribute was
     * absent, and that state is then not added.
     */
    public int loadingLayoutId;
    public int errorLayoutId;
    /**
     * Starts at 0, so the first request for the content state returns early and changes nothing.
     */
    public int currentState;
    public boolean animateChanges;
    /**
     * Fade length in milliseconds: 350 unless the animDuration attribute or setAnimDuration sets
     * it.
     */
    public long animDuration;
    /**
     * Maps each state key to its child view; showState accepts only keys present here.
     */
    public HashMap<Integer, View> views;
    /**
     * Last fade started by showState, kept so onDetachedFromWindow can cancel it.
     */
    public ObjectAnimator currentAnimator;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        views = new HashMap<>();
        loadingLayoutId = -1;
        errorLayoutId = -1;

        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);

        loadingLayoutId = a.getResourceId(R.styleable.StateLayout_view_loading, -1);
        errorLayoutId = a.getResourceId(R.styleable.StateLayout_view_error, -1);
        animateChanges = a.getBoolean(R.styleable.StateLayout_animate, false);
        animDuration = a.getInt(R.styleable.StateLayout_animDuration, 350);

        // Returns the TypedArray for reuse; every value was copied into a field first, so nothing
        // is read from it afterwards.
        a.recycle();
    }

    /**
     * Change the current state of the StateLayout
     *
     * @param state   the new state (0 is the content, 1 the loading layout, 2 the error layout)
     * @param animate if the new state should fade in; it also fades in when animated changes are enabled
     */
    public final void showState(int state, boolean animate) {
        // Asking for the state already shown does nothing, so no fade restarts.
        if (this.currentState == state) return;
        if (!this.views.containsKey(state)) {
            // Rejects a key that was never registered, e.g. 2 when the layout had no view_error
            // attribute.
            throw new IllegalStateException("Invalid state: " + state);
        }
        // Every registered view is visited and all but the target become GONE; going from 0 to 1
        // hides keys 0 and 2 and shows key 1.
        for (Integer key : this.views.keySet()) {
            if (key == null || key != state) {
                View view = this.views.get(key);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                continue;
            }

            View view = this.views.get(key);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            // The fade runs when the caller asks for it or when the animate attribute enabled it
            // for all changes, so showContent and showLoading can still fade.
            if (!animate && !this.animateChanges) {
                continue;
            }
            View animatedView = this.views.get(key);
            if (animatedView == null) {
                continue;
            }
            // Alpha runs from 0 to 1, so the view turns transparent at once and then eases in over
            // animDuration.
            ObjectAnimator animator = ObjectAnimator.ofFloat(animatedView, View.ALPHA, 0.0F, 1.0F);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(this.animDuration);
            this.currentAnimator = animator;
            animator.start();
        }
        // Recorded only after the views change; a rejected key at the top leaves the previous
        // state in place.
        this.currentState = state;
    }

    /** Shows the content, state 0. */
    public final void showContent() {
        showState(CONTENT_STATE, false);
    }

    /** Shows the loading layout, state 1. */
    public final void showLoading() {
        showState(1, false);
    }

    /**
     * Inflates layoutId with this view's layout params without attaching it, then adds it hidden
     * under the given key. Any view already registered for the key is removed first, so each state
     * keeps one child. State 2 has no shortcut method and is shown through showState.
     */
    public final void addState(int state, int layoutId) {
        View view = LayoutInflater.from(this.getContext()).inflate(layoutId, this, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        if (this.views.containsKey(state)) {
            View currentView = this.views.get(state);
            this.removeView(currentView);
        }

        this.addView(view);
        view.setVisibility(View.GONE);
        this.views.put(state, view);
    }

    /**
     * Parcels the FrameLayout's own state followed by the state key; the Parcel constructor must
     * read in the same order that writeToParcel writes.
     */
    public static final class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new SavedState(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public int state;

        /**
         * Constructor called from {@link Parcelable.Creator#createFromParcel(Parcel)}
         */
        public SavedState(Parcel source) {
            super(source);

            Intrinsics.checkNotNullParameter(source, "source");
            this.state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            Intrinsics.checkNotNullParameter(superState, "superState");
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }

    /**
     * Stops a running fade and forces alpha 1 on every view, so a fade cut short does not leave a
     * view partly transparent. currentAnimator is not cleared, so later detaches repeat this.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.currentAnimator != null) {
            ObjectAnimator animator = this.currentAnimator;
            Intrinsics.checkNotNull(animator);
            animator.cancel();

            for (Integer key : this.views.keySet()) {
                View view = this.views.get(key);
                if (view != null) {
                    view.setAlpha(1.0F);
                }
            }
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Only a SavedState carries a key; the parent restores its own part first, then the key is
        // replayed without animation. Restoring key 0 into a fresh layout does nothing, because
        // currentState already is 0.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.showState(savedState.state, false);
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    public final int getCurrentState() {
        return currentState;
    }
    /**
     * Called after inflating the layout.
     * This is an internal method, it should never be called from outside the class.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Only one XML child is allowed. The check runs before the loading and error layouts are
        // added as further children, so they do not count.
        if (getChildCount() > 1) {
            throw new IllegalArgumentException("You must have only one content view.");
        } else {
            // With no XML child, state 0 is never registered, and showState(0) throws once another
            // state has been shown.
            if (getChildCount() == 1) {
                View contentView = getChildAt(0);
                views.put(CONTENT_STATE, contentView);
            }

            if (loadingLayoutId != -1) {
                addState(1, loadingLayoutId);
            }

            if (errorLayoutId != -1) {
                addState(2, errorLayoutId);
            }

        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // No SavedState is produced when the parent returns none.
        return parcelable != null ? new SavedState(parcelable, currentState) : null;
    }

    /**
     * Applies to fades started afterwards, not to one already running.
     */
    public final void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }
}
