/*
 * Makes the toolbar the action bar and drives it with the navigation controller taken from the
 * layout's NavHostFragment. It also creates the ad controller on the banner view. Menu items and
 * up presses go through navigation first, and both read navController, which onCreate sets.
 */
package com.zalteria.app.whatschatviewer

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import app.consent.ConsentAdController

/**
 * The app's one activity: a toolbar, the screens of the navigation graph and a banner ad. The
 * options menu opens the settings and premium screens.
 */
class MainActivity : AppCompatActivity() {
    lateinit var interstitialAdManager: ConsentAdController
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The cast throws if nav_host_fragment is not a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        setupActionBarWithNavController(navController)
        // Public and lateinit, so other code can reach it only after onCreate.
        interstitialAdManager = ConsentAdController(this, findViewById(R.id.adView))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * An item navigates when its id matches a destination in the graph; otherwise the default
     * handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)

    /**
     * Falls back to the default only when navigation has nothing to go up to.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp() || super.onSupportNavigateUp()
}
