/*
 * Delegates to AppCompatResources; its result is nullable, so callers must check for null.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

// Loads a drawable resource, vectors included.
object DrawableResources {
    fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
