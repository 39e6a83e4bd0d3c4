/*
 * Checks EmojiSearch matching: each query word must begin some word of an emoji's name, with case
 * and outer spaces ignored. An emoji that is shown as text by default comes back with a variation
 * selector appended.
 */
package gay.crimew.inputmethod.latin.emojisearch

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmojiSearchTest {
    @Test
    fun eachQueryWordStartsAWordOfTheName() {
        assertEquals(listOf("\uD83C\uDF55"), EmojiSearch.search("pizza"))
        assertEquals(listOf("\uD83C\uDF55"), EmojiSearch.search(" PiZ "))
        // "izza" sits inside PIZZA but does not start any of its words, so nothing matches.
        assertEquals(listOf<String>(), EmojiSearch.search("izza"))
        val grinningCats = EmojiSearch.search("grinning cat")
        assertTrue("\uD83D\uDE38" in grinningCats)
        assertFalse("\uD83D\uDE3A" in grinningCats)
        // Shown as text by default, so asked for as emoji.
        assertEquals(listOf("\u2764\uFE0F"), EmojiSearch.search("heavy black heart"))
    }
}
