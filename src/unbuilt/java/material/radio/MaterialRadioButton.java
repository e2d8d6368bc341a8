/*
 * Radio button that can take a tint built from theme colors. The constructor reads styled
 * attributes and passes the list at index 0 to c_2.a_2.c when present. It records the boolean at
 * index 1. When that flag is set and c_2.a_2.a still returns null at attach time, a cached
 * ColorStateList is built over the four state rows in q and applied. setUseMaterialThemeColors
 * switches it on or off at any time.
 */
package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.i0_2;

import com.zalteria.app.whatschatviewer.R;

import e5.o_2;

import j5.d_2;

import r0.c_2;

public final class MaterialRadioButton extends i0_2 {
    /**
     * The rows are enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked. A
     * negative attribute means that state must be absent, and row i takes colors[i].
     */
    public static final int[][] q = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialThemeColorsTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(q5.a_2.a(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        Context themedContext = getContext();
        TypedArray attributes = o_2.d(themedContext, attrs, l4.a_2.G, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(0)) {
            c_2.a_2.c(this, d_2.a(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // The TypedArray goes back to the pool here, so every read from it must come before this
        // line.
        attributes.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the theme tint only when c_2.a_2.a returns null, so a value set from attribute 0
        // or by earlier code is left in place.
        if (this.useMaterialThemeColors && c_2.a_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and then reused, so later theme color changes are not picked up.
        if (this.materialThemeColorsTintList == null) {
            int colorControlActivated = e.a_2.c(this, R.attr.colorControlActivated);
            int colorOnSurface = e.a_2.c(this, R.attr.colorOnSurface);
            int colorSurface = e.a_2.c(this, R.attr.colorSurface);
            int[] colors = new int[q.length];
            // Ratios 1.0, 0.54, 0.38 and 0.38 follow q's row order, so both disabled rows share
            // one color.
            colors[0] = e.a_2.e(colorSurface, colorControlActivated, 1.0f);
            colors[1] = e.a_2.e(colorSurface, colorOnSurface, 0.54f);
            colors[2] = e.a_2.e(colorSurface, colorOnSurface, 0.38f);
            colors[3] = e.a_2.e(colorSurface, colorOnSurface, 0.38f);
            this.materialThemeColorsTintList = new ColorStateList(q, colors);
        }
        return this.materialThemeColorsTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sends null, which also drops a list that came from attribute 0.
        c_2.a_2.c(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
