/*
 * Pairs a non-null text with optional span info, and can cut a sub-range out of it while shifting
 * the span info to match.
 */
package app.markdown;

import nodes.SpanInfo;

import java.util.Objects;

public final class Chunk {

    public final CharSequence text;
    public final SpanInfo span;

    public Chunk(CharSequence content, SpanInfo span) {
        this.text = Objects.requireNonNull(content, "content must not be null");
        this.span = span;
    }

    public final Chunk slice(int start, int end) {
        CharSequence sub = text.subSequence(start, end);
        SpanInfo newSpan = null;
        // An empty slice or a chunk with no span gets no span; otherwise both ends shift by the
        // slice start, e.g. span 10..20 sliced 3..7 gives 13..23 with length 4.
        if (span != null && (end - start) != 0) {
            newSpan = new SpanInfo(span.kind, span.start + start, span.end + start, (end - start));
        }
        return new Chunk(sub, newSpan);
    }
}
