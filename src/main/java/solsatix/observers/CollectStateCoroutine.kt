package solsatix.observers

import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment

/**
 * Called from [initObserversCoroutine]. [ParseStateCollector] is instantiated as the object to
 * which flow will be `collect`-ed
 */
suspend fun collectStateCoroutine(fragment: SolsaTixFragment) {
    // Each restart builds a fresh collector; this suspends as long as the flow is collected.
    fragment.viewModel.uiState.collect(ParseStateCollector(fragment))
}
