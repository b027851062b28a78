/*
 * Defers an integer lookup until invoked: kind 0 returns p of the offset on the selectable's i()
 * value, boxed; kind 1 returns ContentCardAdapter.g for the offset and adapter.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.SelectableInfo;

import com.braze.ui.contentcards.adapters.ContentCardAdapter;

import kotlin.jvm.functions.Function0;

public final class SelectionOffsetGetter implements Function0 {
    public final int kind;
    public final int offset;
    public final Object source;

    /**
     * Argument order picks the kind: SelectableInfo first gives 0, while the int followed by an
     * adapter gives 1.
     */
    public SelectionOffsetGetter(SelectableInfo selectableInfo, int offset) {
        this.kind = 0;
        this.source = selectableInfo;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((SelectableInfo) this.source).i().p(this.offset));
            default:
                ContentCardAdapter contentCardAdapter = (ContentCardAdapter) this.source;
                return ContentCardAdapter.g(this.offset, contentCardAdapter);
        }
    }

    public SelectionOffsetGetter(int offset, ContentCardAdapter contentCardAdapter) {
        this.kind = 1;
        this.offset = offset;
        this.source = contentCardAdapter;
    }
}
