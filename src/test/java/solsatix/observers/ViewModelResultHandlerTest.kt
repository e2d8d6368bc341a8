/*
 * Checks how ViewModelResultHandler turns an Either into the view model's uiState: a Left becomes
 * an Error, a non-empty Right becomes Success and is kept as messages, and an empty Right becomes
 * Empty. JUnit makes a new test instance for each test, so each test starts from a fresh view
 * model.
 */
package solsatix.observers

import app.consent.Either
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory
import failure.Failure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.UiState
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ViewModelResultHandlerTest {
    private val viewModel = MyViewModel(RuntimeEnvironment.getApplication())
    private val handler = ViewModelResultHandler(viewModel)

    @Test
    fun leftBecomesAnErrorWithTheCauseMessage() {
        handler.invoke(Either.Left<Failure>(Failure.Cause(IOException("no such file"))))

        val state = viewModel.uiState.value as UiState.Error
        // The exact class is compared: the Failure.Cause that was passed in must come out as a
        // Failure.Generic.
        assertEquals(Failure.Generic::class.java, state.error.javaClass)
        assertEquals("no such file", state.error.detail)
    }

    @Test
    fun rightBecomesSuccessWithItsMessagesOrEmptyWhenThereAreNone() {
        val chat = listOf(ChatMsgUI("1", null, MsgCategory.INFO, null, "created"))
        handler.invoke(Either.Right(chat))
        assertSame(chat, (viewModel.uiState.value as UiState.Success).chats)
        assertSame(chat, viewModel.messages)

        // The same handler is called a second time, and the empty list replaces the earlier
        // Success.
        handler.invoke(Either.Right(emptyList<ChatMsgUI>()))
        assertSame(UiState.Empty, viewModel.uiState.value)
    }
}
