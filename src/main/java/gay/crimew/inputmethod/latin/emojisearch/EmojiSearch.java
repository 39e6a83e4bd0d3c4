package gay.crimew.inputmethod.latin.emojisearch;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds emoji by the words of their Unicode names, as the platform's ICU gives them.
 */
public final class EmojiSearch {
    /** Each emoji, in code point order, beside its name with a space before each word. */
    private static final List<String[]> EMOJI_AND_NAMES = new ArrayList<>();

    static {
        for (int codePoint = 0; codePoint <= Character.MAX_CODE_POINT; codePoint++) {
            // Components (digits, skin tones, regional indicators...) are no emoji on their own.
            if (UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI)
                    && !UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_COMPONENT)) {
                // An emoji shown as text by default asks for its emoji form by a variation selector.
                final String selector = UCharacter.hasBinaryProperty(codePoint,
                        UProperty.EMOJI_PRESENTATION) ? "" : "\uFE0F";
                EMOJI_AND_NAMES.add(new String[] {new String(Character.toChars(codePoint)) + selector,
                        " " + UCharacter.getName(codePoint).replace('-', ' ')});
            }
        }
    }

    private EmojiSearch() {
    }

    /** Returns the emoji whose names have a word starting with each word of the query, case ignored. */
    public static List<String> search(final String query) {
        final String[] queryWords = query.trim().toUpperCase(Locale.ROOT).split("\\s+");
        final List<String> results = new ArrayList<>();
        nextEmoji:
        for (final String[] emojiAndName : EMOJI_AND_NAMES) {
            for (final String queryWord : queryWords) {
                if (!emojiAndName[1].contains(" " + queryWord)) {
                    continue nextEmoji;
                }
            }
            results.add(emojiAndName[0]);
        }
        return results;
    }
}
