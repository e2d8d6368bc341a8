/*
 * Drives MainActivity's start screen under Robolectric: the picker's help link and open button,
 * the ad banner's consent handling, and the counter that shows an interstitial on the fifth
 * trigger. Each test starts the activity through TestApp.start. The step run before each test
 * marks the user as outside the EEA, so no consent form appears unless a test sets inEea to true
 * itself. The banner's text tells which ad request was made, personalized or non-personalized, and
 * is empty while none has been made.
 */
package com.zalteria.app.whatschatviewer

import android.app.AlertDialog
import android.content.Intent
import android.text.Spanned
import android.widget.Button
import android.widget.TextView
import com.google.ads.consent.ConsentInformation
import com.zalteria.app.whatschatviewer.TestApp.currentDestination
import com.zalteria.app.whatschatviewer.TestApp.idle
import com.zalteria.app.whatschatviewer.TestApp.start
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import spans.UrlSpanClickable

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun outsideEea() {
        // Two tests switch this flag to true, so it is set back before every test.
        ConsentInformation.inEea = false
    }

    /**
     * Reads the banner text, which the assertions below use to tell which ad request was made.
     */
    private fun MainActivity.banner() = findViewById<TextView>(R.id.adView).text.toString()

    @Test
    fun startShowsThePickerWithItsLinkTheOpenButtonAndTheBanner() {
        val activity = start()

        val info = activity.findViewById<TextView>(R.id.tv_extra_info)
        assertTrue(info.text.toString().contains("Read the help"))
        // Exactly one clickable link span sits in the info text, and the help-link test taps that
        // same span.
        assertEquals(1, (info.text as Spanned).getSpans(0, info.text.length, UrlSpanClickable::class.java).size)
        assertEquals("Open chat file", activity.findViewById<Button>(R.id.btn_open_chat_file).text.toString())
        // Outside the EEA no form is needed: the banner asks for personalized ads at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Ad (personalized)", activity.banner())
    }

    @Test
    fun consentFormChoiceDecidesTheBannerRequestAndIsKept() {
        ConsentInformation.inEea = true
        val first = start()
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        // While the consent form is showing, no ad has been requested yet, so the banner is still
        // empty.
        assertEquals("", first.banner())

        // The negative button is the non-personalized choice, as the banner then shows.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("Ad (non-personalized)", first.banner())

        // The stored choice is used at the next start, without the form.
        val second = start()
        // The latest dialog is still the first form, so the second start showed no new form.
        assertEquals(form, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Ad (non-personalized)", second.banner())
    }

    @Test
    fun openCountsATriggerAndStartsTheDocumentPicker() {
        val activity = start()

        activity.findViewById<Button>(R.id.btn_open_chat_file).performClick()

        // Opening the picker counts as one trigger toward the interstitial.
        assertEquals(1, activity.interstitialAdManager.triggerCounter.count)
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.action)
        // The document picker offers plain-text files only.
        assertArrayEquals(arrayOf("text/plain"), intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
    }

    @Test
    fun helpLinkCountsATriggerAndOpensTheHelpScreen() {
        val activity = start()
        val info = activity.findViewById<TextView>(R.id.tv_extra_info)

        (info.text as Spanned).getSpans(0, info.text.length, UrlSpanClickable::class.java)[0].onClick(info)
        // The link click navigates through the nav graph, so the main looper has to run before the
        // destination and title are checked.
        idle()

        assertEquals(1, activity.interstitialAdManager.triggerCounter.count)
        assertEquals(R.id.helpFragment, activity.currentDestination())
        assertEquals("Help", activity.supportActionBar!!.title)
    }

    @Test
    fun fifthTriggerShowsAnInterstitialWithTheConsentRequestAndStartsCountingAgain() {
        ConsentInformation.inEea = true
        val activity = start()
        val form = ShadowAlertDialog.getLatestAlertDialog()
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val open = activity.findViewById<Button>(R.id.btn_open_chat_file)

        repeat(4) { open.performClick() }
        idle()
        // After four triggers, the latest dialog is still the consent form, so no interstitial has
        // appeared yet.
        assertEquals(form, ShadowAlertDialog.getLatestAlertDialog())

        // The fifth trigger shows the interstitial, which uses the consent choice made above, and
        // resets the count to zero.
        open.performClick()
        idle()
        val interstitial = ShadowAlertDialog.getLatestAlertDialog()
        assertNotSame(form, interstitial)
        assertTrue(interstitial.isShowing)
        assertEquals("Interstitial ad (non-personalized)", shadowOf(interstitial).title.toString())
        assertEquals(0, activity.interstitialAdManager.triggerCounter.count)
    }
}
