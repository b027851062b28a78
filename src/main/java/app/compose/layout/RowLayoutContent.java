/*
 * Function2 that re-invokes androidx.compose.foundation.layout.e_2.b with the nine captured values
 * and the Composer it receives, then returns Unit.a. The Integer argument is only null-checked.
 * changed gets bit 0 set before going through C2.o_2.s, while changedNext passes unchanged.
 */
package app.compose.layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RowLayoutContent implements Function2 {

    public final Modifier modifier;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.k verticalArrangement;
    public final int mainAxisSize;
    public final androidx.compose.ui.c_2.b_2 alignment;
    public final int crossAxisSize;
    /**
     * content is passed through to e_2.b without being cast or wrapped.
     */
    public final j1.f_2 content;
    public final int changed;
    public final int changedNext;

    /**
     * The constructor takes alignment before mainAxisSize and crossAxisSize, unlike the field
     * order, and e_2.b receives them in the constructor's order.
     */
    public RowLayoutContent(
            Modifier modifier,
            Arrangement.Horizontal horizontalArrangement,
            Arrangement.k verticalArrangement,
            androidx.compose.ui.c_2.b_2 alignment,
            int mainAxisSize,
            int crossAxisSize,
            j1.f_2 content,
            int changed,
            int changedNext
    ) {
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.alignment = alignment;
        this.mainAxisSize = mainAxisSize;
        this.crossAxisSize = crossAxisSize;
        this.content = content;
        this.changed = changed;
        this.changedNext = changedNext;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;

        ((Integer) second).getClass();

        androidx.compose.foundation.layout.e_2.b(this.modifier, this.horizontalArrangement, this.verticalArrangement,
                this.alignment, this.mainAxisSize, this.crossAxisSize, this.content, composer,
                C2.o_2.s(this.changed | 1), this.changedNext);
        return Unit.a;
    }
}
