package solsatix.observers

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.zalteria.app.whatschatviewer.R
import com.zalteria.app.whatschatviewer.domain.docparse.DocParseState
import com.zalteria.app.whatschatviewer.domain.docparse.ParseError
import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Contains the logic of what should happen when the state of [SolsaTixFragment]'s
 * [com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixViewModel.docParseState] is
 * changed
 */
class ParseStateCollector(private val fragment: SolsaTixFragment) : FlowCollector<DocParseState> {

    override suspend fun emit(value: DocParseState) {
        Log.d("ChatPickerFragment", "initObservers() called")
        when (value) {
            is DocParseState.Success -> {
                Log.d("ChatPickerFragment", "DocParseState: SUCCESS")
                val chatlist = value.chats
                with(fragment) {
                    mAdapter.submitList(chatlist)
                    mAdapter.notifyDataSetChanged()
                    // The binding is asserted non-null, so this must only run while the view
                    // exists, as the STARTED-scoped collection ensures.
                    binding!!.stateLayout.showContent()
                }
            }
            is DocParseState.Failed -> {
                Log.d("ChatPickerFragment", "DocParseState: FAILED")
                val fail = value.error
                // Falls back to "Unknown" when the cause carries no message.
                val errorDescription = fail.cause.localizedMessage ?: "Unknown"
                // Only displayable errors change the screen; other failures leave the current
                // state view in place.
                when (fail) {
                    is ParseError.Displayable -> {
                        with(fragment) {
                            val title = getString(R.string.error_title)
                            val icon: Int? = R.drawable.ic_baseline_error_24
                            // Fill the error state's view before showing it
                            val errorView = binding!!.stateLayout.stateViews.get(2)
                            // With no view registered at that index, the state is still switched,
                            // just left unfilled.
                            if (errorView != null) {
                                errorView.findViewById<TextView>(R.id.error_title)?.text = title
                                errorView.findViewById<TextView>(R.id.error_summary)?.text = errorDescription
                                if (icon != null) {
                                    errorView.findViewById<ImageView>(R.id.error_icon)?.setImageResource(icon)
                                }
                            }
                            binding!!.stateLayout.showState(2, false)
                        }
                    }
                    else -> {}
                }
            }
            is DocParseState.Working -> {
                Log.d("ChatPickerFragment", "DocParseState: WORKING")
                fragment.binding!!.stateLayout.showLoading()
            }
            // Idle and Empty only log, so the layout keeps whatever it last showed.
            DocParseState.Idle -> Log.d("ChatPickerFragment", "DocParseState: IDLE")
            DocParseState.Empty -> Log.d("ChatPickerFragment", "DocParseState: EMPTY")
        }
    }
}
