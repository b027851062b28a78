/*
 * Supplies a Selection for the given layout info by delegating to e_2.a with the d_2$a_2$a.a
 * constant.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.d_2$a_2$a;

public final class EndSelectionProvider implements androidx.compose.foundation.text.selection.d_2 {

    @Override
    public final Selection a(SelectionLayoutInfo info) {
        return androidx.compose.foundation.text.selection.e_2.a(info, d_2$a_2$a.a);
    }
}
