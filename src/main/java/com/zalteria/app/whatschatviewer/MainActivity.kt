package com.zalteria.app.whatschatviewer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import app.consent.ConsentAdController

/**
 * The app's one activity: a toolbar, the screens of the navigation graph and a banner ad.
 */
class MainActivity : AppCompatActivity() {
    lateinit var interstitialAdManager: ConsentAdController
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        setupActionBarWithNavController(navController)
        interstitialAdManager = ConsentAdController(this, findViewById(R.id.adView))
    }

    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp() || super.onSupportNavigateUp()
}
