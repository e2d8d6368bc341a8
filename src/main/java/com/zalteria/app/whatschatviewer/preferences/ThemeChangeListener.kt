/*
 * Maps the dark mode value chosen in the settings to AppCompat's default night mode as soon as the
 * preference changes, so the new theme applies without a restart.
 */
package com.zalteria.app.whatschatviewer.preferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import app.consent.DarkModeType

/**
 * Applies the theme chosen in the settings at once, as GeneralPreferenceFragment does on start.
 */
class ThemeChangeListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (DarkModeType.parse(newValue as String?)) {
            DarkModeType.OFF -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            DarkModeType.ON -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            DarkModeType.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        // Returning true lets the preference store the new value.
        return true
    }
}
