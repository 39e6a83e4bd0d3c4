/*
 * Drives an EmojiSearchStripView inside a Robolectric activity through its public calls, then
 * checks what its query text view and results layout show and what reaches its listener. Each test
 * gets a fresh strip that is already in search mode, with a listener that records picked emoji and
 * counts exits. The query, results and shown properties look up the views again on every access,
 * so they always reflect the latest state.
 */
package gay.crimew.inputmethod.latin.emojisearch

import android.app.Activity
import android.view.View
import android.widget.*
import gay.crimew.inputmethod.latin.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiSearchStripViewTest {
    private val picked = mutableListOf<String>()
    private var exits = 0
    /**
     * The strip is built with a null attribute set, and startSearch runs inside apply, so every
     * test begins in search mode with an empty query.
     */
    private val strip = EmojiSearchStripView(
        Robolectric.buildActivity(Activity::class.java).setup().get(), null
    ).apply {
        setListener(object : EmojiSearchStripView.Listener {
            override fun onEmojiSearchResultPicked(emoji: String) { picked += emoji }
            override fun onExitEmojiSearch() { exits++ }
        })
        startSearch()
    }
    private val query get() = strip.findViewById<TextView>(R.id.emoji_search_query)!!.text.toString()
    private val results get() = strip.findViewById<LinearLayout>(R.id.emoji_search_results)!!
    /**
     * Every child of the results layout is cast to TextView, so any other kind of child would
     * throw here.
     */
    private val shown get() = (0 until results.childCount).map { (results.getChildAt(it) as TextView).text.toString() }

    @Test
    fun startAndStopSearch() {
        assertTrue(strip.isInSearchMode)
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals("", query)
        assertEquals(0, results.childCount)
        strip.appendText("cat")
        strip.stopSearch()
        assertFalse(strip.isInSearchMode)
        assertEquals(View.GONE, strip.visibility)
        // stopSearch cleared the earlier "cat", so the query now holds only the newly appended
        // text.
        strip.appendText("x")
        assertEquals("x", query)
    }

    @Test
    fun typingShowsTheQueryAndAtMost32Matches() {
        strip.appendCodePoint('c'.code)
        strip.appendText("at")
        assertEquals("cat", query)
        assertTrue("\uD83D\uDE3A" in shown)
        // Three deletes remove t, a and c, so "face" becomes a fresh query rather than "catface".
        repeat(3) { strip.deleteLast() }
        strip.appendText("face")
        assertTrue(EmojiSearch.search("face").size > 32)
        // Shown results keep EmojiSearch's order, cut to the first 32 entries.
        assertEquals(EmojiSearch.search("face").take(32), shown)
    }

    @Test
    fun deleteLastRemovesACodePoint() {
        strip.appendText("pizza\uD83D\uDC31")
        // The appended text ends in one surrogate pair, so a single deleteLast must remove both
        // chars to leave "pizza".
        assertTrue(strip.deleteLast())
        assertEquals("pizza", query)
        assertEquals(listOf("\uD83C\uDF55"), shown)
        strip.stopSearch()
        strip.startSearch()
        // On an empty query, deleteLast reports false.
        assertFalse(strip.deleteLast())
    }

    @Test
    fun pickingAResultReachesTheListener() {
        strip.appendText("pizza")
        results.getChildAt(0).performClick()
        strip.pickFirstResult()
        assertEquals(listOf("\uD83C\uDF55", "\uD83C\uDF55"), picked)
        // With a null listener, a pick is dropped without error and nothing more is recorded.
        strip.setListener(null)
        strip.pickFirstResult()
        assertEquals(2, picked.size)
    }

    @Test
    fun backKeyExitsAndKeepsItsDefaultIcon() {
        val backKey = strip.findViewById<ImageButton>(R.id.emoji_search_back_key)!!
        val icon = backKey.drawable
        assertNotNull(icon)
        // An id of 0 leaves the back key's existing drawable in place.
        strip.setBackIcon(0)
        assertSame(icon, backKey.drawable)
        backKey.performClick()
        assertEquals(1, exits)
    }
}
