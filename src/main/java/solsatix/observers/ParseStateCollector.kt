/*
 * Turns each UiState emitted by the fragment's view-model flow into a change of the fragment's
 * state layout. Success hands the chat list to the adapter and shows the content, Loading shows
 * the loading view, and Error may fill and show the error view. Every branch except Empty
 * dereferences the fragment's binding with !!, so the binding must be non-null while the flow is
 * being collected.
 */
package solsatix.observers

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.zalteria.app.whatschatviewer.R
import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment
import failure.Failure
import kotlinx.coroutines.flow.FlowCollector
import state.UiState

/**
 * Contains the logic of what should happen when the state of [SolsaTixFragment]'s
 * [solsatix.observers.MyViewModel.uiState] is
 * changed
 */
class ParseStateCollector(private val fragment: SolsaTixFragment) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        Log.d("SolsaTixFragment", "initObservers() called")
        when (value) {
            is UiState.Success -> {
                Log.d("SolsaTixFragment", "DocParseState: SUCCESS")
                val chatlist = value.chats
                with(fragment) {
                    mAdapter.submitList(chatlist)
                    mAdapter.notifyDataSetChanged()
                    binding!!.stateLayout.showContent()
                }
            }
            is UiState.Error -> {
                Log.d("SolsaTixFragment", "DocParseState: FAILED")
                val fail = value.error
                // A null detail falls back to the literal Unknown, which becomes the error summary
                // text.
                val errorDescription = fail.detail ?: "Unknown"
                // Only Generic failures reach the screen; any other Failure subtype leaves the
                // layout as it was.
                when (fail) {
                    is Failure.Generic -> {
                        with(fragment) {
                            val title = getString(R.string.error_title)
                            // Fill the error state's view before showing it
                            val errorView = binding!!.stateLayout.views.get(2)
                            // If no view is registered at index 2, the state is still shown, just
                            // without this text.
                            if (errorView != null) {
                                errorView.findViewById<TextView>(R.id.error_title)?.text = title
                                errorView.findViewById<TextView>(R.id.error_summary)?.text = errorDescription
                                errorView.findViewById<ImageView>(R.id.error_icon)?.setImageResource(R.drawable.ic_baseline_error_24)
                            }
                            // Shows the same index 2 whose view was filled above, so the two
                            // indexes must stay equal.
                            binding!!.stateLayout.showState(2, false)
                        }
                    }
                    else -> {}
                }
            }
            is UiState.Loading -> {
                Log.d("SolsaTixFragment", "DocParseState: WORKING")
                fragment.binding!!.stateLayout.showLoading()
            }
            // Empty only logs, so the layout keeps whatever it last showed.
            UiState.Empty -> Log.d("SolsaTixFragment", "DocParseState: EMPTY")
        }
    }
}
