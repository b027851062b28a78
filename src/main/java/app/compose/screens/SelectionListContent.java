/*
 * Holds the items list, header content and two callbacks for PagerViewKtKt.HorizontalPagerView. It
 * replays that call with the Composer it receives whenever invoke runs as a Kotlin Function2.
 */
package app.compose.screens;

import app.ui.tooltip.HeaderViewContent;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectionListContent implements Function2 {
    /**
     * The ArrayList is stored by reference, so changes made later through the caller's reference
     * are seen by the next invoke.
     */
    public final ArrayList items;
    public final HeaderViewContent header;
    public final int changedFlags;
    public final Function0 onClose;
    public final Function1 onItemSelected;

    public SelectionListContent(ArrayList items, HeaderViewContent header, Function0 onClose, Function1 onItemSelected, int changedFlags) {
        this.items = items;
        this.header = header;
        this.onClose = onClose;
        this.onItemSelected = onItemSelected;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The flag passed on is interleaveBits of changedFlags with bit 0 set. For example, 12
        // becomes 13 before mapping.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        PagerViewKtKt.HorizontalPagerView(this.items, this.header, this.onClose, this.onItemSelected, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
