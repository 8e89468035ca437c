/*
 * Hosts the app's settings screen as a preference fragment in a single container, with
 * up-navigation that first walks back through nested preference screens. The fragment loads the
 * preferences from XML, then attaches behavior to five keys. A theme change is applied right away,
 * and the version row gets a fixed summary. Clicking About opens a dialog that can lead to a
 * license list, Feedback opens an email chooser and Privacy opens a web page.
 */
package com.evvivan.mapsofcoc2017

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import unnamed.LicenseDialogBuilder
import unnamed.LicenseItem
import unnamed.LicenseTypes
import unnamed.ThemeHelper

class SettingsActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean {
        // Nested preference screens are on the back stack, so Up pops one of them first and only
        // falls back to the default when none is left.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            findPreference<ListPreference>("key_theme")?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { preference, newValue ->
                    val theme = newValue as String
                    ThemeHelper.applyTheme(theme)
                    true
                }

            findPreference<Preference>("key_version")?.let {
                // The summary is a fixed literal set each time the screen is built.
                it.summary = "3.1.4"
            }

            findPreference<Preference>("key_about")?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val dialog = Dialog(requireContext(), R.style.AboutDialog)
                    // The no-title feature has to be requested before setContentView, or the
                    // window rejects it.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_about)
                    dialog.setTitle("")
                    // A transparent window background lets the layout's own background set the
                    // dialog's shape.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.findViewById<Button>(R.id.btnLibraries).setOnClickListener {
                        val licenseTypes = LicenseTypes.Companion
                        // Opening the license list also dismisses the About dialog, so only one
                        // dialog is left on screen.
                        LicenseDialogBuilder(requireActivity())
                            .setTitle("Licenses")
                            .addLicense(
                                LicenseItem("Android Support Libraries",
                                    "https://developer.android.com/topic/libraries/support-library/index.html"
                                , licenseTypes.apache2()))
                            .addLicense(
                                LicenseItem("PhotoView",
                                    "https://github.com/chrisbanes/PhotoView"
                                , licenseTypes.apache2()))
                            .addLicense(
                                LicenseItem("Picasso",
                                    "https://github.com/square/picasso"
                                , licenseTypes.apache2()))
                            .addLicense(
                                LicenseItem("Lottie",
                                "https://github.com/airbnb/lottie-android"
                                , licenseTypes.apache2()))
                            .addLicense(
                                LicenseItem("Licenser",
                                    "https://github.com/marcoscgdev/Licenser"
                                , licenseTypes.mit()))
                            .addLicense(
                                LicenseItem("Glide",
                                    "https://github.com/bumptech/glide"
                                , licenseTypes.apache2()))
                            .setPositiveButton(android.R.string.ok) {
                                    dialog, which -> dialog.dismiss()
                            }
                            .show()
                        dialog.dismiss()
                    }
                    dialog.show()

                    // Returning true marks the click as handled.
                    true
                }

            findPreference<Preference>("key_feedback")?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.type = "message/rfc822"
                    // The mailto: data together with ACTION_SENDTO limits the chooser to email
                    // apps.
                    intent.data = Uri.parse("mailto:")
                    // The recipient comes from a string resource, and the subject carries the
                    // device brand, model and OS release.
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.pref_feedback_summary)))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Clashtasia.v3.1.4 (${Build.BRAND} ${Build.MODEL} OS${Build.VERSION.RELEASE})")

                    try {
                        // With no app able to handle the intent, the exception is only printed.
                        startActivity(Intent.createChooser(intent, "Send feedback"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }

            findPreference<Preference>("key_privacy")?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    try {
                        // Tries a Custom Tab first; if that throws, the same page is opened with a
                        // plain ACTION_VIEW intent, and a second failure is only printed.
                        val customTabs = CustomTabsIntent.Builder().build()
                        customTabs.launchUrl(requireContext(), Uri.parse("https://app-developer.example/privacy/"))
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-developer.example/privacy/"))
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    true
                }
        }
    }
}
