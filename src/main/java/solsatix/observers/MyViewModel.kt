package solsatix.observers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI
import domain.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import state.UiState

/**
 * Holds the imported chat of the viewer and its state.
 */
class MyViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val uiState = MutableStateFlow<UiState>(UiState.Empty)

    @JvmField
    var messages: List<ChatMsgUI> = emptyList()

    val importUseCase = UseCase(application)

    /**
     * Marks the messages whose author contains [query] as mine, the others not.
     */
    @Suppress("UNCHECKED_CAST")
    fun switchHighlight(query: String?) {
        viewModelScope.launch(block = SwitchHighlightContinuation(this, query, null) as suspend CoroutineScope.() -> Unit)
    }
}
