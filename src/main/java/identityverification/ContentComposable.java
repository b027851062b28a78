/*
 * Defers one of two composable calls until it is invoked with a Composer. Kind 0 shows an item
 * list from a List, a Function0 and the callback. Any other kind renders InboxScreen from a
 * modifier, an InboxViewModel and the callback.
 */
package identityverification;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import inbox.InboxScreenKt;
import inbox.InboxViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final int kind;
    public final Object subject;
    /**
     * Holds a Function0 for kind 0 and an InboxViewModel for other kinds. It is cast only when
     * invoke runs, so a wrong type shows up there as ClassCastException and not in the
     * constructor.
     */
    public final Object extra;
    public final Function1 callback;

    public ContentComposable(Object subject, Object extra, Function1 callback, int flags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                VerificationPanelsKt.showItemList((List) this.subject, (Function0) this.extra, this.callback, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            default:
                int interleaveBits = ComposeUtils.interleaveBits(1);
                InboxScreenKt.InboxScreen((Modifier.a_2) this.subject, (InboxViewModel) this.extra, this.callback, composer, interleaveBits);
                return Unit.a;
        }
    }
}
