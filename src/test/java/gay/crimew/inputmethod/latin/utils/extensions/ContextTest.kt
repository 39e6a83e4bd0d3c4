/*
 * Checks two Context extensions against the app's resources under Robolectric: appName against the
 * manifest label, and getColorCompat against a colour resource's packed ARGB value.
 */
package gay.crimew.inputmethod.latin.utils.extensions

import gay.crimew.inputmethod.latin.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun appNameIsTheManifestLabel() = assertEquals("Latin Keyboard", context.appName)

    @Test
    fun getColorCompatGivesTheColourResource() =
        assertEquals(0xFF1E88E5.toInt(), context.getColorCompat(R.color.emoji_search_back_key))
}
