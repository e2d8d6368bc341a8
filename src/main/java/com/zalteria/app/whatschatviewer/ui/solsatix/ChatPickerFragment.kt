/*
 * Shows the chat-picker screen with a troubleshooting text and a button that starts the chat-file
 * import. The text comes from an HTML string resource, and each of its links is rewrapped so that
 * a tap shows an interstitial ad and opens the local help screen instead of following the URL. The
 * button is handled by ImportClickListener, and the document chosen through filePickerLauncher
 * goes to ChatPickerResultListener.
 */
package com.zalteria.app.whatschatviewer.ui.solsatix

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import solsatix.observers.ChatPickerResultListener
import solsatix.observers.ImportClickListener
import com.zalteria.app.whatschatviewer.MainActivity
import com.zalteria.app.whatschatviewer.R
import com.zalteria.app.whatschatviewer.databinding.FragmentChatPickerBinding
import spans.UrlSpanClickable

class ChatPickerFragment : Fragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null outside that span.
     */
    private var binding: FragmentChatPickerBinding? = null

    // Creates an instance of the contract and registers a callback that will be triggered when the file is selected.
    val filePickerLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(OpenDocument(), ChatPickerResultListener(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentChatPickerBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: ")

        // The !! relies on onCreateView having just set the binding.
        val viewBinding = binding!!
        viewBinding.tvExtraInfo.text = getString(R.string.picker_chat_troubleshooting)
            .let {
                // An empty string leaves the view with null text, so the span loop below finds no
                // links.
                return@let if (it.isEmpty()) null
                else
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Html.fromHtml(
                            it,
                            Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                        )
                    else
                        Html.fromHtml(it)
            }

        val extraInfo = viewBinding.tvExtraInfo
        // The clicked URL is ignored; every link leads to the same help destination.
        val onLinkClick: (String) -> Unit = {
            val main = activity as MainActivity
            main.interstitialAdManager.show()

            // Opens the local help screen.
            findNavController().navigate(R.id.action_nav_tab_one_to_helpFragment, null)
        }
        val builder: SpannableStringBuilder = SpannableStringBuilder.valueOf(extraInfo.text)
        val urlSpans: Array<URLSpan> =
            builder.getSpans(0, builder.length, URLSpan::class.java)
        // Each URLSpan is replaced over the same start and end by a UrlSpanClickable that wraps it
        // and runs onLinkClick.
        urlSpans.indices.forEach { i ->
            val span: URLSpan = urlSpans[i]
            builder.setSpan(
                UrlSpanClickable(
                    clickAction = onLinkClick,
                    urlSpan = span
                ),
                builder.getSpanStart(span),
                builder.getSpanEnd(span),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Removing the original span leaves only the wrapper to handle the tap.
            builder.removeSpan(span)
        }

        extraInfo.setText(builder)
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        extraInfo.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.btnOpenChatFile.setOnClickListener(ImportClickListener(this))
    }

    companion object {
        private const val TAG = "ChatPickerFragment"
    }
}
