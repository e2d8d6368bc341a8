package spans

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * Stands in for [urlSpan] in a text: a tap hands the span's URL to [clickAction].
 */
class UrlSpanClickable(
    private val clickAction: (String) -> Unit,
    private val urlSpan: URLSpan
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickAction(urlSpan.url)
    }
}
