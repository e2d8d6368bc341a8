package solsatix.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zalteria.app.whatschatviewer.ui.solsatix.SolsaTixFragment

/**
 * ### InitObservers (Suspending)
 * Collects the parse state of [fragment] each time its view lifecycle reaches
 * [Lifecycle.State.STARTED]
 */
suspend fun initObserversCoroutine(fragment: SolsaTixFragment) {
    // Collection is cancelled when the view stops and restarted on each start; this suspends until
    // the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collectStateCoroutine(fragment) }
}
