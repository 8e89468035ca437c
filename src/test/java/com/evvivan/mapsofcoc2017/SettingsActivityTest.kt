/*
 * Robolectric tests of SettingsActivity's preference screen and of the theme applied at app start.
 * launch() finds the SettingsFragment inside the R.id.settings container. Tests then drive
 * preferences through the fragment by key: key_theme, key_about, key_version, key_feedback and
 * key_privacy. Theme checks read AppCompatDelegate's default night mode, which is process-wide
 * static state, alongside the stored preference.
 */
package com.evvivan.mapsofcoc2017

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): Pair<SettingsActivity, SettingsActivity.SettingsFragment> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Runs pending main-looper work, such as a posted fragment commit, before the fragment is
        // looked up.
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings)
        return activity to fragment as SettingsActivity.SettingsFragment
    }

    @Test
    fun themeChangeIsSavedAndApplied() {
        val (activity, fragment) = launch()
        val pref = fragment.findPreference<ListPreference>("key_theme")!!
        // What ListPreference's dialog does on a pick.
        if (pref.callChangeListener("dark")) pref.value = "dark"
        // The change listener applies the night mode at once, with dark mapping to MODE_NIGHT_YES,
        // and the value is also stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(activity).getString("key_theme", null))
    }

    @Test
    fun savedThemeIsAppliedAtStart() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_theme", "light").commit()
        // Running the Application's onCreate again reads key_theme and applies it, so light gives
        // MODE_NIGHT_NO without any activity.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun licencesDialogListsItems() {
        val (_, fragment) = launch()
        fragment.findPreference<Preference>("key_about")!!.performClick()
        val about = ShadowDialog.getLatestDialog()
        // The libraries button closes the about dialog and opens an AlertDialog list of six
        // licence entries. Each entry reads as name, address and licence on three lines.
        about.findViewById<Button>(R.id.btnLibraries).performClick()
        idle()
        assertFalse(about.isShowing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val adapter = dialog.listView.adapter
        assertEquals(6, adapter.count)
        assertEquals("PhotoView\nhttps://github.com/chrisbanes/PhotoView\nApache License 2.0", adapter.getItem(1).toString())
        assertEquals("Licenser\nhttps://github.com/marcoscgdev/Licenser\nMIT License", adapter.getItem(4).toString())
    }

    @Test
    fun versionFeedbackAndPrivacy() {
        val (activity, fragment) = launch()
        // The version preference's summary is the installed package's versionName.
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(versionName, fragment.findPreference<Preference>("key_version")!!.summary)

        // Feedback opens a chooser that wraps an ACTION_SENDTO mailto: intent, whose first
        // recipient is the pref_feedback_summary string.
        fragment.findPreference<Preference>("key_feedback")!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertEquals(activity.getString(R.string.pref_feedback_summary), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        // Privacy opens the policy page with an ACTION_VIEW intent.
        fragment.findPreference<Preference>("key_privacy")!!.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://app-developer.example/privacy/", view.dataString)
    }
}
