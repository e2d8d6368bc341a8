/*
 * Feeds chat export lines through UseCase with a nickname and checks the ChatMsgUI list it
 * returns: which category each item gets and which items count as the user's own. Each test writes
 * its lines to a temporary chat.txt and imports it by file Uri.
 */
package domain

import android.net.Uri
import app.consent.Either
import com.zalteria.app.whatschatviewer.TestApp.writeChat
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Suppress("UNCHECKED_CAST")
    private fun import(nickname: String?, vararg lines: String): List<ChatMsgUI> {
        val uri = Uri.fromFile(writeChat(folder.root, *lines))
        val result = UseCase(RuntimeEnvironment.getApplication()).run(UseCase.ImportParams(uri, nickname))
        // A Left result fails the test here with a ClassCastException rather than an assertion
        // message.
        return (result as Either.Right<List<ChatMsgUI>>).value
    }

    @Test
    fun aDateItemStandsBeforeTheFirstEntryOfEachDay() {
        val items = import("John",
            "early text",
            "12/03/21, 23:59 - Alice: late",
            "13/03/21, 00:01 - Bob: after midnight",
            "13/03/21, 22:00 - Bob: same day",
            "13/03/22, 10:00 - Bob: a year later")

        // Five lines give eight items. The first line has no header, so it stays a continuation
        // with no date item before it. The 13/03/22 message gets its own date item although only
        // the year differs.
        assertEquals(listOf(MsgCategory.MSG_CONTINUE, MsgCategory.NEW_DATE, MsgCategory.MSG, MsgCategory.NEW_DATE,
            MsgCategory.MSG, MsgCategory.MSG, MsgCategory.NEW_DATE, MsgCategory.MSG), items.map { it.category })
        // The date item carries the timestamp of the message that follows it.
        assertEquals(items[2].timeStamp, items[1].timeStamp)
    }

    @Test
    fun messagesAreMineWhenTheirAuthorContainsTheNickname() {
        val items = import("John",
            "before any message",
            "12/03/21, 10:00 - John Smith: hi",
            "more from John",
            "12/03/21, 10:01 - Alice: hello")

        // The leading line and the date item are not the user's; both John lines are.
        assertEquals(listOf(false, false, true, true, false), items.map { it.isMine })
    }
}
