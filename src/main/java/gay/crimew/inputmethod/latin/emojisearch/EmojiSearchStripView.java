package gay.crimew.inputmethod.latin.emojisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gay.crimew.inputmethod.latin.R;

import java.util.Collections;
import java.util.List;

/**
 * Replaces the suggestion strip when the user is searching for an emoji by a query string: shows
 * what they have typed so far and the matching emoji, displayed as a horizontally scrolling row,
 * from which one can be picked.
 */
public final class EmojiSearchStripView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_RESULTS = 32;

    public interface Listener {
        public void onEmojiSearchResultPicked(String emoji);
        public void onExitEmojiSearch();
    }

    private Listener mListener;
    private boolean mInSearchMode;
    private final StringBuilder mQuery = new StringBuilder();

    private ImageButton mBackKey;
    private TextView mQueryView;
    private HorizontalScrollView mResultsScroller;
    private LinearLayout mResultsView;

    public EmojiSearchStripView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.suggestionStripViewStyle);
    }

    public EmojiSearchStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.emoji_search_strip, this);
        mBackKey = findViewById(R.id.emoji_search_back_key);
        mQueryView = findViewById(R.id.emoji_search_query);
        mResultsScroller = findViewById(R.id.emoji_search_results_scroller);
        mResultsView = findViewById(R.id.emoji_search_results);

        mBackKey.setOnClickListener(this);
    }

    public void setListener(final Listener listener) {
        mListener = listener;
    }

    /**
     * Sets the icon for the back key to exit emoji search. A resource id of 0 keeps the current icon.
     */
    public void setBackIcon(final int iconId) {
        // A resource id of 0 is never valid, so it is treated as "no change".
        if (iconId != 0) {
            mBackKey.setImageResource(iconId);
        }
    }

    /** Whether emoji search mode is currently active. */
    public boolean isInSearchMode() {
        return mInSearchMode;
    }

    /** Enters emoji search mode, showing the search strip and resetting the query. */
    public void startSearch() {
        mInSearchMode = true;
        // The query is cleared before refreshing so text from an earlier search never reappears.
        mQuery.setLength(0);
        updateQueryAndResults();
        setVisibility(VISIBLE);
    }

    /** Exits emoji search mode, hiding the search strip. */
    public void stopSearch() {
        mInSearchMode = false;
        mQuery.setLength(0);
        setVisibility(GONE);
    }

    /** Appends a code point to the query and refreshes the matching results. */
    public void appendCodePoint(final int codePoint) {
        mQuery.appendCodePoint(codePoint);
        updateQueryAndResults();
    }

    /** Appends (possibly multi-code-point) text to the query and refreshes the matching results. */
    public void appendText(final String text) {
        mQuery.append(text);
        updateQueryAndResults();
    }

    /**
     * Deletes the last code point of the query and refreshes the matching results.
     *
     * @return false, if the query is already empty, true otherwise.
     */
    public boolean deleteLast() {
        if (mQuery.length() == 0) {
            return false;
        }
        // Reading the code point before the end and removing its char count deletes a surrogate
        // pair as a whole. For example, an emoji outside the BMP takes 2 chars and both are
        // removed, so no lone high surrogate is left behind.
        final int lastCodePoint = mQuery.codePointBefore(mQuery.length());
        mQuery.setLength(mQuery.length() - Character.charCount(lastCodePoint));
        updateQueryAndResults();
        return true;
    }

    /**
     * Picks the first result in the strip, if any, as if the user had tapped it.
     */
    public void pickFirstResult() {
        if (mResultsView.getChildCount() > 0) {
            // This goes through onClick, so nothing happens without a listener, the same as a tap.
            onClick(mResultsView.getChildAt(0));
        }
    }

    private void updateQueryAndResults() {
        mQueryView.setText(mQuery);
        // An empty query shows no results and skips the search call entirely.
        final List<String> results = mQuery.length() == 0
                ? Collections.emptyList() : EmojiSearch.search(mQuery.toString());
        mResultsView.removeAllViews();
        // Each refresh builds a new result row, so scrolling is reset to start at the first match.
        mResultsScroller.scrollTo(0, 0);
        // Emoji are sized to half the strip height.
        final float emojiTextSize = getResources().getDimension(R.dimen.config_suggestions_strip_height) * 0.5f;
        // No more than MAX_RESULTS views are created per keystroke, even if the search returns
        // more.
        final int count = Math.min(results.size(), MAX_RESULTS);
        for (int i = 0; i < count; i++) {
            final TextView item = new TextView(getContext(), null, R.attr.suggestionWordStyle);
            item.setText(results.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(this);
            mResultsView.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(final View view) {
        // The listener is read once so the null check and the call use the same instance.
        final Listener listener = mListener;
        if (listener == null) {
            return;
        }
        if (view == mBackKey) {
            listener.onExitEmojiSearch();
        } else if (view instanceof TextView) {
            listener.onEmojiSearchResultPicked(((TextView) view).getText().toString());
        }
    }
}
