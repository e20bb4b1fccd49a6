// Stand-in for com.binaryfork:spanny (Spanny, a SpannableStringBuilder with chained span helpers),
// which no served repository holds: only the members the app calls.
package com.binaryfork.spanny;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class Spanny extends SpannableStringBuilder {

    /** Gives a new span object for each match of findAndSpan (one span object marks one range). */
    public interface GetSpan {
        Object getSpan();
    }

    private static final int FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny(CharSequence text) {
        super(text);
    }

    /** The text with every span covering all of it. */
    public Spanny(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpan(span, 0, length(), FLAG);
        }
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Appends text with every span covering just the appended part. */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), FLAG);
        }
        return this;
    }

    /** Spans every occurrence of textToSpan in the text so far, each with its own span. */
    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        String text = toString();
        String target = textToSpan.toString();
        if (target.isEmpty()) return this;
        int index = text.indexOf(target);
        while (index != -1) {
            setSpan(getSpan.getSpan(), index, index + target.length(), FLAG);
            index = text.indexOf(target, index + target.length());
        }
        return this;
    }
}
