/*
 * Checks the chat screen shown after a file is picked: the state codes it passes through, the
 * bubble for each entry, the error state for a file that cannot be read, and the message menu that
 * marks an author as the user. TestApp.openChat returns the state codes seen during loading, and
 * TestApp.describe turns each bubble into text, so a whole screen compares as one list.
 */
package com.zalteria.app.whatschatviewer

import android.net.Uri
import android.widget.ListView
import android.widget.TextView
import app.chat.adapter.ChatViewHolder
import app.zalteria.statelayout.StateLayout
import com.google.ads.consent.ConsentInformation
import com.zalteria.app.whatschatviewer.TestApp.bubbles
import com.zalteria.app.whatschatviewer.TestApp.currentDestination
import com.zalteria.app.whatschatviewer.TestApp.describe
import com.zalteria.app.whatschatviewer.TestApp.idle
import com.zalteria.app.whatschatviewer.TestApp.openChat
import com.zalteria.app.whatschatviewer.TestApp.start
import com.zalteria.app.whatschatviewer.TestApp.writeChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ChatViewerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun outsideEea() {
        ConsentInformation.inEea = false
    }

    /**
     * The export holds an info line, three authored messages over two days, and a headerless last
     * line that continues the third message.
     */
    private fun chat() = Uri.fromFile(writeChat(folder.root,
        "12/03/21, 9:15 pm - Messages are end-to-end encrypted.",
        "12/03/21, 9:16 pm - Alice: Hi",
        "12/03/21, 9:17 pm - John: Hello",
        "13/03/21, 8:00 am - Bob: Morning",
        "all of you"))

    @Test
    fun pickedChatShowsLoadingThenItsBubblesInFileOrder() {
        val activity = start()

        val states = activity.openChat(chat())

        assertEquals(R.id.solsaTixFragment, activity.currentDestination())
        // A successful load gives code 1 and then 0, while the unreadable file below ends on 2
        // instead.
        assertEquals(listOf(1, 0), states)
        // A date row comes before the first entry of each day. The continued line shows "-" as its
        // author but keeps the time of the message before it. One author's message starts on the
        // right.
        assertEquals(listOf(
            "date March 12, 2021",
            "info Messages are end-to-end encrypted.",
            "left Alice: Hi 9:16 PM",
            "right John: Hello 9:17 PM",
            "date March 13, 2021",
            "left Bob: Morning 8:00 AM",
            "left -: all of you 8:00 AM"), activity.bubbles().map { it.describe() })
    }

    @Test
    fun unreadableChatShowsTheErrorStateWithTheExceptionMessage() {
        val activity = start()

        val states = activity.openChat(Uri.fromFile(File(folder.root, "missing.txt")))

        assertEquals(listOf(1, 2), states)
        val layout = activity.findViewById<StateLayout>(R.id.stateLayout)
        assertEquals("The chat could not be opened", layout.findViewById<TextView>(R.id.error_title).text.toString())
        // Failure.Cause passes the exception's localized message on as detail, and here that
        // message names the missing file.
        assertTrue(layout.findViewById<TextView>(R.id.error_summary).text.contains("missing.txt"))
    }

    @Test
    fun messageMenuMarksTheAuthorAsTheUser() {
        val activity = start()
        activity.openChat(chat())
        val bob = activity.bubbles().filterIsInstance<ChatViewHolder.LeftMessageViewHolder>()
            .first { it.binding.tvAuthor.text == "Bob" }

        // The options button opens a popup menu, and Robolectric exposes its list as the content
        // view of the latest popup window.
        bob.binding.btnMsgOptions.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        assertEquals("This is me", (menu.adapter.getItem(0) as android.view.MenuItem).title.toString())
        menu.performItemClick(null, 0, 0)
        // The choice takes effect only after the main looper has run.
        idle()

        // The chosen author and the continued line move to the right, and the author who was on
        // the right moves left.
        assertEquals(listOf(
            "date March 12, 2021",
            "info Messages are end-to-end encrypted.",
            "left Alice: Hi 9:16 PM",
            "left John: Hello 9:17 PM",
            "date March 13, 2021",
            "right Bob: Morning 8:00 AM",
            "right -: all of you 8:00 AM"), activity.bubbles().map { it.describe() })
    }
}
