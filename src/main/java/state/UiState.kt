package state

import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI
import failure.Failure

/**
 * What the chat viewer shows. Success and Error are plain classes, so that a highlight that
 * re-emits the same list is still a new state.
 */
sealed class UiState {
    object Loading : UiState()

    class Success(val chats: List<ChatMsgUI>) : UiState()

    class Error(val error: Failure) : UiState()

    object Empty : UiState()
}
