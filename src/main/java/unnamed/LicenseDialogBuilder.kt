/*
 * The setters only record state and return the builder for chaining. Nothing is built until show,
 * which turns each added item, in order, into a three-line row of name, link and licence name.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

// Builds a dialog listing each library with its name, link and licence.
class LicenseDialogBuilder(private val context: Context) {
    private val items = ArrayList<LicenseItem>()
    /**
     * Stays null unless setTitle is called, which leaves the dialog untitled; the button defaults
     * to OK with no listener.
     */
    private var title: String? = null
    private var buttonText = android.R.string.ok
    private var buttonListener: DialogInterface.OnClickListener? = null

    fun setTitle(title: String): LicenseDialogBuilder {
        this.title = title
        return this
    }

    fun addLicense(item: LicenseItem): LicenseDialogBuilder {
        items.add(item)
        return this
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): LicenseDialogBuilder {
        buttonText = textId
        buttonListener = listener
        return this
    }

    fun show(): AlertDialog {
        val rows = items.map { "${it.name}\n${it.link}\n${it.license.name}" }.toTypedArray<CharSequence>()
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(rows, null)
            .setPositiveButton(buttonText, buttonListener)
            .show()
    }
}
