package app.platform.compat;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

/**
 * Keeps the GraphemeClusterSegmentFinder constructor behind a single static call, so callers never
 * name the platform class directly.
 */
public final class GraphemeSegmentFinderHelper {
    
    /**
     * Creates a GraphemeClusterSegmentFinder.
     *
     * @param text The text to find grapheme boundaries in
     * @param textPaint The text paint used for measurement
     * @return A new GraphemeClusterSegmentFinder instance
     */
    public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(
            CharSequence text,
            TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(text, textPaint);
    }
}
