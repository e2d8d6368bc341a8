package solsatix.observers

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory
import domain.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import state.UiState
import java.util.Date

/**
 * Holds the imported chat of the viewer and its state.
 */
class MyViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val uiState = MutableStateFlow<UiState>(UiState.Empty)

    @JvmField
    var messages: List<ChatMsgUI> = emptyList()

    val importUseCase = UseCase(application)

    /** The file of the chat being viewed. */
    var fileUri: Uri? = null

    class ChatInfo(val name: String?, val firstDate: Date, val lastDate: Date, val participantCount: Int, val messageCount: Int)

    /** The loaded chat's details, or null while no chat with dated entries is loaded. */
    val chatInfo: ChatInfo?
        get() {
            val dates = messages.mapNotNull { it.timeStamp }
            if (dates.isEmpty()) return null
            val name = fileUri?.lastPathSegment?.substringAfterLast('/')?.removeSuffix(".txt")
            return ChatInfo(name, dates.min(), dates.max(), participants.size, messages.count { it.category == MsgCategory.MSG })
        }

    /** The authors of the loaded chat, in order of their first message. */
    val participants: Array<String>
        get() = messages.filter { it.category == MsgCategory.MSG }.mapNotNull { it.author }.distinct().toTypedArray()

    /** The author whose messages are marked as the user's, if any. */
    val selectedId: String?
        get() = messages.firstOrNull { it.isMine && it.author != null }?.author

    /**
     * Marks the messages whose author contains [query] as mine, the others not.
     */
    @Suppress("UNCHECKED_CAST")
    fun switchHighlight(query: String?) {
        viewModelScope.launch(block = SwitchHighlightContinuation(this, query, null) as suspend CoroutineScope.() -> Unit)
    }
}
