/*
 * Tests the premium screen opened from MainActivity's menu: the priced offer, the store flow, the
 * guard on upgrading, restoring a purchase, the up button, and reading a purchase database already
 * on disk. Before each test, the held billing database instance is cleared and the test store
 * reports no purchases, so no licence carries over between tests. Results arrive only after some
 * real time, so tests poll with waitFor, or sleep briefly and then run the main looper, before
 * checking the screen.
 */
package com.zalteria.app.whatschatviewer

import android.app.AlertDialog
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.ads.consent.ConsentInformation
import com.viewer.app.billing.license.PremiumLicense
import com.zalteria.app.inapppay.AppPayActivity
import com.zalteria.app.inapppay.AppPayFragment
import com.zalteria.app.inapppay.ButtonClickListener
import com.zalteria.app.inapppay.database.LocalBillingDb
import com.zalteria.app.whatschatviewer.TestApp.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @Before
    fun freshStore() {
        ConsentInformation.inEea = false
        LocalBillingDb.instance = null
        BillingClient.setPurchasesForTest()
    }

    /**
     * Runs the main looper and checks done up to 500 times, sleeping 10 ms between tries, so it
     * gives up with "timed out" after about five seconds of sleeping.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Opens the premium screen from MainActivity's menu, as a user would. */
    private fun openPremium(main: MainActivity = start()): AppPayActivity {
        shadowOf(main).clickMenuItem(R.id.appPayActivity)
        // Robolectric only records the started intent, so the test checks its target and builds
        // AppPayActivity from it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AppPayActivity::class.java.name, intent.component!!.className)
        val pay = Robolectric.buildActivity(AppPayActivity::class.java, intent).setup().get()
        // The button shows a price only once the product details have come back, so openPremium
        // waits for that text.
        waitFor { pay.button().text.startsWith("Upgrade for") }
        return pay
    }

    private fun AppPayActivity.button() = findViewById<Button>(R.id.btn_upgrade)
    private fun AppPayActivity.title() = findViewById<TextView>(R.id.tv_premium_title).text.toString()
    private fun AppPayActivity.summary() = findViewById<TextView>(R.id.tv_premium_summary).text.toString()

    @Test
    fun premiumScreenShowsTheOfferWithTheStorePrice() {
        val pay = openPremium()

        assertEquals("Go premium", pay.title())
        assertEquals("One purchase removes the ads for good.", pay.summary())
        assertEquals("Upgrade for €2.99", pay.button().text.toString())
    }

    @Test
    fun upgradeLaunchesTheStoreFlowWhichStaysUnpaid() {
        val pay = openPremium()

        pay.button().performClick()
        // The store flow appears as a dialog whose title carries the product and its price.
        val store = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Premium license €2.99", shadowOf(store).title.toString())
        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming does not complete a payment, so after the short wait the screen still offers
        // premium.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Go premium", pay.title())
    }

    @Test
    fun upgradeDoesNothingBeforeThePremiumSkuHasArrived() {
        val pay = openPremium()
        val fragment = pay.supportFragmentManager.findFragmentById(R.id.app_pay_fragment) as AppPayFragment
        // Clearing the selected details stands for a tap that comes before the product has
        // arrived.
        fragment.selectedSkuDetails = null

        // Calls a ButtonClickListener for the fragment directly; no store dialog may open.
        ButtonClickListener(0, fragment).onClick(pay.button())

        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun restoreEntitlesTheLicenceOnlyForAPurchaseTheStoreReports() {
        val main = start()
        val pay = openPremium(main)
        pay.findViewById<Button>(R.id.btn_restore_purchase).performClick()
        // With no purchase reported, restoring leaves the offer as it was.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Go premium", pay.title())

        // The store now reports one purchase of the premium_license product.
        BillingClient.setPurchasesForTest(Purchase("""{"productIds":["premium_license"],"purchaseState":0}""", "signature"))
        pay.findViewById<Button>(R.id.btn_restore_purchase).performClick()
        waitFor { pay.title() == "You have premium" }
        assertEquals("Thank you! No ads are shown.", pay.summary())

        // The licence is kept in LocalBillingDb: it shows again with no purchase reported.
        BillingClient.setPurchasesForTest()
        // The store reports nothing again, yet the reopened screen shows premium from the stored
        // licence.
        val again = openPremium(main)
        waitFor { again.title() == "You have premium" }
    }

    @Test
    fun cancelButtonGoesBackToMainActivity() {
        val pay = openPremium()
        val toolbar = pay.findViewById<Toolbar>(R.id.toolbar)
        // single() requires the toolbar to hold exactly one ImageButton, the up button that acts
        // as cancel.
        val cancel = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()

        cancel.performClick()

        // The system's navigateUpTo, which then finishes the screen, is not emulated by Robolectric:
        // the click is seen reaching the up handling, with MainActivity as the parent to go to.
        assertEquals(listOf("onNavigateUp: leaving the premium screen"), ShadowLog.getLogsForTag("PayNavigation").map { it.msg })
        // The parent activity intent names MainActivity, the screen that up navigation returns to.
        val up: Intent = pay.supportParentActivityIntent!!
        assertEquals(MainActivity::class.java.name, up.component!!.className)
    }

    @Test
    fun databaseOpensAnExistingFileOfTheSameSchema() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the database file by hand, with the tables, an entitled licence row, a
        // room_master_table identity hash and user version 2, as a file already on a device would
        // be. Room compares the stored identity hash with its own schema when it opens the file,
        // so the hash must match.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("purchase_db").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `premium_license` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (?, ?)", arrayOf<Any>(42, "e72a14a64e695bc17df5350f4cfebaaa"))
            db.execSQL("INSERT INTO premium_license (entitled, id) VALUES (?, ?)", arrayOf<Any>(1, 1))
            db.version = 2
        }

        var license: PremiumLicense? = null
        // observeForever needs no lifecycle owner; it stores each value the LiveData gives, and
        // the wait ends at the first non-null one.
        LocalBillingDb.companion.getDatabase(app).premiumLicenseDao().getPremiumLicense().observeForever { license = it }
        waitFor { license != null }

        // The licence row written by hand is read back as entitled.
        assertTrue(license!!.entitled)
    }
}
