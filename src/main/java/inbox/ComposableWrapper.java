/*
 * Compose calls this Function2 to rerun one of two screen composables, chosen by the constructor
 * used. The modifier and InboxState constructor sets kind 0 and calls InboxScreenKt.InboxContent.
 * The view model constructor sets kind 1 and calls OtpVerificationScreenKt.OtpVerificationContent.
 * target and content hold different types per kind and are cast back in invoke, and the second
 * argument to invoke is never read.
 */
package inbox;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.login.otp.OtpVerificationScreenKt;
import app.login.otp.OtpVerificationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int kind;
    public final Object target;
    public final Object content;
    public final Function1 onChange;
    public final Function1 onDone;
    public final int $changed;

    /**
     * The arguments run target, onChange, content, onDone, which matches OtpVerificationContent;
     * the kind-0 constructor instead puts content second.
     */
    public ComposableWrapper(OtpVerificationViewModel target, Function1 onChange, Function2 content, Function1 onDone, int changed) {
        this.kind = 1;
        this.target = target;
        this.onChange = onChange;
        this.content = content;
        this.onDone = onDone;
        this.$changed = changed;
    }

    public ComposableWrapper(Modifier.a_2 target, InboxState content, Function1 onChange, Function1 onDone, int changed) {
        this.kind = 0;
        this.target = target;
        this.content = content;
        this.onChange = onChange;
        this.onDone = onDone;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Computed once before the switch, so both branches get $changed with its lowest bit set
        // and then interleaved.
        int $dirty = ComposeUtils.interleaveBits(this.$changed | 1);
        switch (this.kind) {
            case 0:
                InboxScreenKt.InboxContent((Modifier.a_2) this.target, (InboxState) this.content, this.onChange, this.onDone, composer, $dirty);
                return Unit.INSTANCE;
            // Only the two constructors set kind, to 0 or 1, so this branch serves kind 1.
            default:
                OtpVerificationScreenKt.OtpVerificationContent((OtpVerificationViewModel) this.target, this.onChange, (Function2) this.content, this.onDone, composer, $dirty);
                return Unit.INSTANCE;
        }
    }
}
