/*
 * Computes a selection anchor on demand: it looks up a packed range for startIndex, moves each end
 * onto the lazily supplied line index when it lies elsewhere, then keeps one end based on
 * endIndex, whether this is the start handle and whether the handles are crossed.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextRange;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SelectionOffsetResolver implements Function0 {
    public final int endIndex;
    public final SelectableInfo info;
    public final Object lazyLine;
    public final SelectionLayoutInfo selectionState;
    public final int startIndex;

    public SelectionOffsetResolver(SelectableInfo selectableInfo, int startIndex, int endIndex, SelectionLayoutInfo selectionInfo, Lazy lazy) {
        this.info = selectableInfo;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.selectionState = selectionInfo;
        this.lazyLine = lazy;
    }

    @Override
    public final Object invoke() {
        // The lazy line index is forced first, so every invocation computes or reads it.
        int intValue = ((Number) ((Lazy) this.lazyLine).getValue()).intValue();
        SelectionLayoutInfo selection = this.selectionState;
        boolean first = selection.isStartHandle();
        boolean second = selection.getCrossStatus() == EmbedResolver.CROSSED;
        SelectableInfo info = this.info;
        long pair = info.i().B(this.startIndex);
        TextRange.Companion companion = TextRange.Companion;
        // clamp the word boundaries to the current line
        int wordStart = (int) (pair >> 32);
        if (info.i().p(wordStart) != intValue) {
            if (intValue >= info.i().m()) {
                wordStart = info.i().t(info.i().m() - 1);
            } else {
                wordStart = info.i().t(intValue);
            }
        }
        int wordEnd = (int) (pair & 4294967295L);
        if (info.i().p(wordEnd) != intValue) {
            if (intValue >= info.i().m()) {
                wordEnd = TextLayoutResult.o(info.i(), info.i().m() - 1);
            } else {
                wordEnd = TextLayoutResult.o(info.i(), intValue);
            }
        }

        if (wordStart == this.endIndex) {
            return info.a(wordEnd);
        }

        if (wordEnd == this.endIndex) {
            return info.a(wordStart);
        }

        // When start-handle and crossed agree, the result is wordStart if startIndex is below it,
        // else wordEnd; when they differ, wordStart if startIndex is at or before wordEnd, else
        // wordEnd. With ends 4 and 9, startIndex 6 and an uncrossed start handle, the anchor is 4.
        if (!(first ^ second)) {
            if (this.startIndex < wordStart) {
                wordEnd = wordStart;
            }
            return info.a(wordEnd);
        }

        if (this.startIndex <= wordEnd) {
            wordEnd = wordStart;
        }
        return info.a(wordEnd);
    }
}
