/*
 * Builds a Selection from anchors made by each info's a on its f() and d() offsets, crossed only
 * when status is CROSSED.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.Selection;

public final class HandleSelectionProvider implements androidx.compose.foundation.text.selection.d_2 {

    @Override
    public Selection a(SelectionLayoutInfo info) {
        return new Selection(
            info.getStartInfo().a(info.getStartInfo().f()),
            info.getEndInfo().a(info.getEndInfo().d()),
            info.getCrossStatus() == EmbedResolver.CROSSED
        );
    }
}
