/*
 * Shows the general settings screen from an XML resource, adds the shared options menu for as long
 * as the view exists, and applies the stored theme choice as AppCompat's default night mode each
 * time the view is created.
 */
package com.zalteria.app.whatschatviewer.preferences

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.MenuHost
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.consent.DarkModeType
import com.zalteria.app.whatschatviewer.R
import menu.OptionsMenuProvider

class GeneralPreferenceFragment : PreferenceFragmentCompat() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the provider to viewLifecycleOwner removes the menu entries when the view is
        // destroyed, so recreating the view does not add them twice.
        OptionsMenuProvider(this).also { menuProvider ->
            (requireHost() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)
        }

        val themeKey = getString(R.string.pref_app_theme_key)
        // The listener is attached before the current value is read, so later changes made on this
        // screen go through ThemeChangeListener.
        val themePref = findPreference<ListPreference>(themeKey).apply {
            this?.onPreferenceChangeListener = ThemeChangeListener()
        }
        // The stored value must parse to a DarkModeType; the !! makes any other value throw here.
        val theme = DarkModeType.parse(themePref?.value as String)!!

        // OFF maps to MODE_NIGHT_NO, ON to MODE_NIGHT_YES and SYSTEM to MODE_NIGHT_FOLLOW_SYSTEM;
        // any other type leaves the current mode unchanged.
        when (theme) {
            DarkModeType.OFF -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            DarkModeType.ON -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            DarkModeType.SYSTEM -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            else -> {
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_general, rootKey)
    }
}
