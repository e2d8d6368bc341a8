/*
 * Static theming helpers that turn theme attributes from a view or context into color ints, test
 * whether a color is light, and scale or blend alpha through ColorMath. The attribute helpers
 * prefer a referenced color resource and fall back to the attribute's inline data. Two
 * collection-to-array copiers follow the Collection.toArray contract and cope with a collection
 * whose size changes while it is being iterated.
 */
package theme

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import attrs.AttrResolver
import com.zalteria.app.whatschatviewer.R
import content.ContextColors
import graphics.ColorMath
import shared.ModeHandler
import shared.VariantHandler
import java.lang.reflect.Array as ReflectArray

object ThemeUtils {
    @JvmField
    val LOADING_ATTRS: IntArray =
        intArrayOf(R.attr.animDuration, R.attr.animate, R.attr.view_error, R.attr.view_loading)
    @JvmField
    val CARD_ATTRS: IntArray = intArrayOf(
        android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
        R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
        R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
        R.attr.contentPaddingRight, R.attr.contentPaddingTop
    )
    @JvmField
    val DEFAULT_MODE_HANDLER: ModeHandler = ModeHandler(0)
    @JvmField
    val DEFAULT_VARIANT_HANDLER: VariantHandler = VariantHandler(2)


    /**
     * Shared zero-length array that toObjectArray returns for every empty input, so nothing is
     * allocated then.
     */
    @JvmField
    val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    /**
     * Resolves attr against the view's context and passes the view's canonical class name to the
     * resolver; a non-zero resourceId means the attribute points at a color resource, which is
     * looked up, otherwise the inline data value is returned as the color.
     */
    @JvmStatic
    fun resolveViewAttr(view: View, attr: Int): Int {
        val context: Context = view.context
        val typedValue: TypedValue = AttrResolver.resolveOrThrow(attr, context, view.javaClass.canonicalName)
        val resId = typedValue.resourceId
        return if (resId != 0) ContextColors.getColor(context, resId) else typedValue.data
    }

    /**
     * Converts the sRGB color to XYZ and treats it as light when its luminance (Y) exceeds half.
     */
    @JvmStatic
    fun isColorLight(color: Int): Boolean {
        // Zero returns false before any math runs.
        if (color == 0) {
            return false
        } else {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            // Reuses the scratch array held in ColorMath.TEMP_ARRAY, creating and storing a
            // three-element one on first use.
            val cachedHsv = ColorMath.TEMP_ARRAY.get()
            val hsv = cachedHsv ?: DoubleArray(3).also {
                ColorMath.TEMP_ARRAY.set(it)
            }
            if (hsv.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            } else {
                // Each channel is linearized with the sRGB transfer curve: values below 0.04045
                // are divided by 12.92, the rest raised to the power 2.4.
                var sr = red.toDouble() / 255.0
                sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                var sg = green.toDouble() / 255.0
                sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                var sb = blue.toDouble() / 255.0
                sb = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
                // Linear RGB to XYZ scaled to 0..100. Only index 1 (Y) decides the result: white
                // gives Y 100, so 1.0 > 0.5 and it is light, while gray 0x808080 gives Y of about
                // 21.6, so it is dark.
                hsv[0] = 100.0 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb)
                hsv[1] = 100.0 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb)
                hsv[2] = 100.0 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb)
                return hsv[1] / 100.0 > 0.5
            }
        }
    }

    /**
     * Multiplies the color's current alpha by alpha/255 rather than replacing it; for example, a
     * current alpha of 128 with alpha 128 gives 128*128/255 = 64 after integer division.
     */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int {
        val alphaC = Color.alpha(color)
        return ColorMath.setAlphaComponent(color, alphaC * alpha / 255)
    }

    /**
     * Resolves the same way as resolveViewAttr, but returns fallbackColor when the resolver yields
     * null.
     */
    @JvmStatic
    fun resolveContextAttr(context: Context, attr: Int, fallbackColor: Int): Int {
        val value = AttrResolver.resolve(context, attr)
        if (value != null) {
            if (value.resourceId != 0) {
                return ContextColors.getColor(context, value.resourceId)
            } else {
                return value.data
            }
        } else {
            return fallbackColor
        }
    }

    /**
     * Scales color2's alpha by ratio and composites the result over color1; an opaque color2 with
     * ratio 0.25 gets alpha round(63.75) = 64.
     */
    @JvmStatic
    fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val ratio1 = Math.round(Color.alpha(color2).toFloat() * ratio)
        val withAlpha = ColorMath.setAlphaComponent(color2, ratio1)
        return ColorMath.compositeColors(withAlpha, color1)
    }

    /**
     * Copies in iteration order; the size read up front serves only as the starting capacity.
     */
    @JvmStatic
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        } else {
            val it = collection.iterator()
            if (!it.hasNext()) {
                return EMPTY_ARRAY
            } else {
                var result = arrayOfNulls<Any>(size)
                var i = 0

                // The collection may change size while it is copied: grow or trim as needed.
                while (true) {
                    val next = i + 1
                    result[i] = it.next()
                    if (next >= result.size) {
                        if (!it.hasNext()) {
                            return result
                        }

                        // Grows by about half, so next = 4 gives 13 ushr 1 = 6. If the result does
                        // not exceed next, capacity jumps to 2147483645, and an array already that
                        // large throws OutOfMemoryError.
                        var newLen = (next * 3 + 1) ushr 1
                        if (newLen <= next) {
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }

                            newLen = 2147483645
                        }

                        result = result.copyOf(newLen)
                    } else if (!it.hasNext()) {
                        // The iterator ended early, so the array is trimmed to the count actually
                        // copied.
                        return result.copyOf(next)
                    }
                    i = next
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> toTypedArray(collection: Collection<*>, a: Array<T>): Array<T> {
        val size = collection.size
        if (size == 0) {
            if (a.isNotEmpty()) {
                // Empty input: when a has room, a null at index 0 marks the end.
                a[0] = null as T
            }
            return a
        } else {
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (a.isNotEmpty()) {
                    a[0] = null as T
                }
                return a
            } else {
                var result = if (size <= a.size) {
                    a
                } else {
                    ReflectArray.newInstance(a.javaClass.componentType, size) as Array<T>
                }
                var i = 0

                // The collection may change size while it is copied: grow or trim as needed.
                while (true) {
                    val next = i + 1
                    result[i] = it.next() as T
                    if (next >= result.size) {
                        if (!it.hasNext()) {
                            return result
                        }

                        var newLen = (next * 3 + 1) ushr 1
                        if (newLen <= next) {
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }

                            newLen = 2147483645
                        }

                        result = result.copyOf(newLen) as Array<T>
                    } else if (!it.hasNext()) {
                        // When a was filled only partly, a null right after the last element marks
                        // where the copied data ends; a completely filled a returns earlier
                        // without this marker.
                        if (result === a) {
                            a[next] = null as T
                            return a
                        } else {
                            // A freshly allocated array is trimmed to the copied count instead of
                            // being marked.
                            return result.copyOf(next) as Array<T>
                        }
                    }
                    i = next
                }
            }
        }
    }
}
