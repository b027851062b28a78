/*
 * Adapts one of two composables to Compose's two-argument content lambda. A constructor fixes the
 * arguments and sets kind, and invoke casts the shared fields back to their types before
 * rendering. Kind 0 renders OfferSection.OfferSectionWithTitle and kind 1 renders
 * WalletScreenKt2.WalletActionCard. The second invoke argument is never read.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.navigation2.WalletPass;

import io.bratavo.voi.wallet.WalletScreenKt2;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;

    /**
     * Holds a Modifier.a_2 for kind 0 or a WalletPass for kind 1, so invoke's casts only hold if
     * kind matches the constructor that was used.
     */
    public final Object target;

    /**
     * Holds the items list for kind 0 or the title string for kind 1.
     */
    public final Serializable payload;

    /**
     * Holds the selected list for kind 0 or the string tag for kind 1.
     */
    public final Serializable tag;

    public final String name;

    public final Function0 onClick;

    public final int flags;

    public ActionLambda(Modifier.a_2 modifier, ArrayList items, ArrayList selected, String title, Function0 onClick, int fixupBits) {
        this.kind = 0;
        this.target = modifier;
        this.payload = items;
        this.tag = selected;
        this.name = title;
        this.onClick = onClick;
        this.flags = fixupBits;
    }

    public ActionLambda(
            String name,
            WalletPass pass,
            String title,
            Function0 onClick,
            String tag,
            int unused,
            int fixupBits
    ) {
        this.kind = 1;
        this.name = name;
        this.target = pass;
        this.payload = title;
        this.onClick = onClick;
        this.tag = tag;
        this.flags = fixupBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // Any kind other than 0 falls to the default branch, which is how kind 1 is handled.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)o1;
                int flags = this.flags;
                // The stored flags are ORed with 1 before interleaveBits, so flags 6 yields
                // interleaveBits(7).
                int fixup = ComposeUtils.interleaveBits(1 | flags);
                Modifier.a_2 modifier = (Modifier.a_2)this.target;
                ArrayList items = (ArrayList)this.payload;
                ArrayList selected = (ArrayList)this.tag;
                String title = this.name;
                Function0 onClick = this.onClick;
                OfferSection.OfferSectionWithTitle(modifier, items, selected, title, onClick, composer, fixup);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)o1;
                // This branch leaves flags out of the fixup value and passes them unchanged as
                // WalletActionCard's last argument.
                int fixup = ComposeUtils.interleaveBits(1);
                String title = this.name;
                WalletPass pass = (WalletPass)this.target;
                String flags = (String)this.payload;
                Function0 onClick = this.onClick;
                String tag = (String)this.tag;
                int scaledFlags = this.flags;
                WalletScreenKt2.WalletActionCard(title, pass, flags, onClick, tag, composer, fixup, scaledFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
