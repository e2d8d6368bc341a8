/*
 * Creates the shared AppPreferences once in onCreate and keeps it in a static field, so
 * preferences() can return it from anywhere; calling preferences() before onCreate throws, because
 * the field is lateinit.
 */
package com.zalteria.app.whatschatviewer

import android.app.Application
import android.content.Context
import app.consent.PreferencesBase

/**
 * The application; [preferences] gives its shared preferences from anywhere.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appPreferences = AppPreferences(this)
    }

    companion object {
        private lateinit var appPreferences: AppPreferences

        @JvmStatic
        fun preferences(): PreferencesBase = appPreferences
    }
}

class AppPreferences(context: Context) : PreferencesBase(context)
