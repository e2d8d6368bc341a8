/*
 * Tests the general settings: the theme choice and the night mode it sets, the default nickname
 * that decides which author is shown on the right, and the parsing of dark mode names. Settings
 * open from the options menu inside the nav host, and answer taps a preference and then works its
 * dialog. AppCompatDelegate's default night mode is process-wide, so it is reset after each test.
 */
package com.zalteria.app.whatschatviewer

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import app.chat.adapter.ChatViewHolder
import app.consent.DarkModeType
import com.google.ads.consent.ConsentInformation
import com.zalteria.app.whatschatviewer.TestApp.bubbles
import com.zalteria.app.whatschatviewer.TestApp.currentDestination
import com.zalteria.app.whatschatviewer.TestApp.idle
import com.zalteria.app.whatschatviewer.TestApp.openChat
import com.zalteria.app.whatschatviewer.TestApp.resumed
import com.zalteria.app.whatschatviewer.TestApp.start
import com.zalteria.app.whatschatviewer.TestApp.writeChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SettingsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun outsideEea() {
        ConsentInformation.inEea = false
    }

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun MainActivity.openSettings(): PreferenceFragmentCompat {
        shadowOf(this).clickMenuItem(R.id.generalPreferenceFragment)
        idle()
        // Settings are the primary navigation fragment of the nav host's child fragment manager.
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
    }

    /** Taps the preference with [key] and answers its dialog. */
    private fun PreferenceFragmentCompat.answer(key: Int, answer: (AlertDialog) -> Unit) {
        // The tap opens the preference's dialog, and the latest shown dialog is taken to be that
        // one.
        findPreference<androidx.preference.Preference>(getString(key))!!.performClick()
        idle()
        answer(ShadowDialog.getLatestDialog() as AlertDialog)
        idle()
    }

    @Test
    fun chosenThemeAppliesAtOnceAndAgainWhenSettingsOpen() {
        start()
        // List positions 0, 1 and 2 give follow-system, off and on. The last pair repeats on, so
        // the stored choice ends as on.
        for ((choice, mode) in listOf(2 to AppCompatDelegate.MODE_NIGHT_YES, 1 to AppCompatDelegate.MODE_NIGHT_NO,
                0 to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, 2 to AppCompatDelegate.MODE_NIGHT_YES)) {
            // resumed() is read again each round, because AppCompat recreates the activity when
            // the night mode changes.
            resumed().openSettings().answer(R.string.pref_app_theme_key) { it.listView.performItemClick(null, choice, 0L) }
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            resumed().onBackPressedDispatcher.onBackPressed()
            idle()
        }
        // The stored choice is applied again whenever the settings open.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        idle()
        resumed().openSettings()
        // Opening settings applied the stored choice, on, once more.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun nicknameFromSettingsPutsThatAuthorOnTheRight() {
        val activity = start()
        activity.openSettings().answer(R.string.pref_def_nickname_key) {
            // Sets the nickname to the author of the second message in the chat opened below.
            it.findViewById<EditText>(android.R.id.edit)!!.setText("Bob")
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back must lead to nav_tab_one before the chat is opened.
        assertEquals(R.id.nav_tab_one, activity.currentDestination())

        activity.openChat(android.net.Uri.fromFile(writeChat(folder.root,
            "12/03/21, 9:16 pm - John: Hi", "12/03/21, 9:17 pm - Bob: Hello")))

        // The first bubble is the date row and is dropped; only the nickname's message is on the
        // right.
        val sides = activity.bubbles().drop(1).map { it is ChatViewHolder.RightMessageViewHolder }
        assertEquals(listOf(false, true), sides)
    }

    @Test
    fun darkModeTypeKnowsOnlyItsThreeNames() {
        // parse accepts the enum's constant names, and both an unknown name and null give null.
        assertEquals(DarkModeType.ON, DarkModeType.parse("DARK_MODE_ON"))
        assertNull(DarkModeType.parse("DARK_MODE_SOMETIMES"))
        assertNull(DarkModeType.parse(null))
    }
}
