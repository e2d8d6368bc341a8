/*
 * Tests the two chat dialogs reached from the options menu. Chat details lists the chat's name,
 * date range, participant count and message count. The participants dialog picks the author whose
 * messages are shown on the right. Both tests write the same five-line export, open it through
 * TestApp.openChat, and read the result back either from the dialog's list rows or from which
 * bubbles sit left or right.
 */
package com.zalteria.app.whatschatviewer

import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import app.chat.adapter.ChatViewHolder
import com.google.ads.consent.ConsentInformation
import com.zalteria.app.whatschatviewer.TestApp.bubbles
import com.zalteria.app.whatschatviewer.TestApp.idle
import com.zalteria.app.whatschatviewer.TestApp.openChat
import com.zalteria.app.whatschatviewer.TestApp.start
import com.zalteria.app.whatschatviewer.TestApp.writeChat
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ChatDialogsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun outsideEea() {
        ConsentInformation.inEea = false
    }

    /**
     * The first line is a system info line, and the headerless last line continues the third
     * message, so it moves with that author.
     */
    private fun MainActivity.openTestChat() = openChat(Uri.fromFile(writeChat(folder.root,
        "12/03/21, 9:15 pm - Messages are end-to-end encrypted.",
        "12/03/21, 9:16 pm - Alice: Hi",
        "12/03/21, 9:17 pm - John: Hello",
        "13/03/21, 8:00 am - Bob: Morning",
        "all of you")))

    private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * Returns the AlertDialog held by the DialogFragment with that tag; if no fragment has the
     * tag, the cast throws.
     */
    private fun FragmentManager.dialog(tag: String) = (findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog

    /**
     * Opens chat details from the menu, checks the dialog's title, turns each row map into "key =
     * value" text, then closes the dialog with its negative button so the next call starts without
     * it.
     */
    private fun MainActivity.chatDetails(): List<String> {
        shadowOf(this).clickMenuItem(R.id.action_chat_detail)
        idle()
        // The details dialog lives in the activity's fragment manager, while the participants
        // dialog lives in the nav host's child manager.
        val dialog = supportFragmentManager.dialog("keyvaluelistdialog")
        assertEquals("Chat details", dialog.findViewById<android.widget.TextView>(R.id.alertTitle)!!.text.toString())
        val rows = (0 until dialog.listView.adapter.count).map { (dialog.listView.adapter.getItem(it) as Map<*, *>).let { row -> "${row["key"]} = ${row["value"]}" } }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        return rows
    }

    /**
     * Lists all left bubbles, then all right ones, each group in the order that bubbles returns,
     * so a change of side shows up as a move between the two groups.
     */
    private fun MainActivity.sides() = bubbles().filterIsInstance<ChatViewHolder.LeftMessageViewHolder>().map { "left " + it.binding.tvMsg.text } +
        bubbles().filterIsInstance<ChatViewHolder.RightMessageViewHolder>().map { "right " + it.binding.tvMsg.text }

    @Test
    fun chatDetailsListTheOpenChatOrNothingBeforeOneHasLoaded() {
        val activity = start()
        // A file that does not exist leaves no dated entries loaded, so chatInfo is null and the
        // details list is empty.
        activity.openChat(Uri.fromFile(File(folder.root, "missing.txt")))
        assertEquals(emptyList<String>(), activity.chatDetails())

        // Back leaves the screen of the failed open before the real chat is opened.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.openTestChat()
        // Name is the file name without .txt. The first and last times are the minimum and maximum
        // over every dated entry, including the 9:15 PM info line. Participants counts the 3
        // distinct authors of MSG entries, and Messages counts MSG entries only, which leaves out
        // the info line and the continued line. Narrow no-break spaces before AM/PM are replaced
        // by plain spaces before the comparison.
        assertEquals(listOf(
            "Name = chat",
            "First message = March 12, 2021, 9:15 PM",
            "Last message = March 13, 2021, 8:00 AM",
            "Participants = 3",
            "Messages = 3"), activity.chatDetails().map { it.replace('\u202f', ' ') })
    }

    @Test
    fun participantsDialogMovesThePickedAuthorRightAndCanKeepThemAsNickname() {
        val activity = start()
        activity.openTestChat()
        fun participants(): AlertDialog {
            shadowOf(activity).clickMenuItem(R.id.action_participants)
            idle()
            return activity.navHost().childFragmentManager.dialog("participants_dialog")
        }

        var dialog = participants()
        val list = dialog.listView
        // Authors are listed in order of their first message, and the author already on the right
        // at the start is checked.
        assertEquals(listOf("Alice", "John", "Bob"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        assertEquals(1, list.checkedItemPosition)

        // Cancel changes nothing.
        list.performItemClick(null, 2, 2L)
        // Cancelling after picking another author leaves every bubble on its side.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf("left Hi", "left Morning", "left all of you", "right Hello"), activity.sides())

        dialog = participants()
        dialog.listView.performItemClick(null, 2, 2L)
        // The positive button moves the picked author's messages, the continued line included, to
        // the right, and the former right-hand author to the left.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("left Hi", "left Hello", "right Morning", "right all of you"), activity.sides())

        dialog = participants()
        // Reopened, the dialog checks the author who is now on the right.
        assertEquals(2, dialog.listView.checkedItemPosition)
        dialog.listView.performItemClick(null, 0, 0L)
        // The neutral button also moves the pick to the right and, as the settings check below
        // shows, stores that author as the default nickname.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals(listOf("left Hello", "left Morning", "left all of you", "right Hi"), activity.sides())

        shadowOf(activity).clickMenuItem(R.id.generalPreferenceFragment)
        idle()
        // After the menu click, settings are the nav host's primary navigation fragment.
        val settings = activity.navHost().childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        assertEquals("Alice", settings.findPreference<EditTextPreference>(activity.getString(R.string.pref_def_nickname_key))!!.text)
    }
}
