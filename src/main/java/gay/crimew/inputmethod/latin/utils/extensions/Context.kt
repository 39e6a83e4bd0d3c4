/*
 * Context extensions resolving color resources and the app's manifest label.
 */
package gay.crimew.inputmethod.latin.utils.extensions

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getColorCompat(id: Int) = ContextCompat.getColor(this, id)


/**
 * Resolves the label through its resource id.
 */
val Context.appName: String
    get() = getString(applicationInfo.labelRes)
