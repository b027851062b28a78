/*
 * Packages the arguments for one of two composables so they can be rendered later through
 * Function2.invoke(composer, changed). Each constructor fixes the kind and fills the shared fields
 * with objects of different types. invoke() then casts those fields back to the types that kind
 * expects. Because kind is final and set only by the constructors, the casts in each branch match
 * what that constructor stored.
 */
package obnevel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.LinkAppBarState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LinkAppBarComposable implements Function2 {
    // 0 renders a quiz question page, 1 renders the Link app bar.
    public final int kind;
    /**
     * This holds an EventSource.QuizChoice when kind is 0 and a LinkAppBarState when kind is 1.
     */
    public final Object state;
    public final int flags;
    public final int extraFlags;
    /**
     * This holds a Function1 callback when kind is 0 and a Modifier when kind is 1, which is why
     * it is typed as Object.
     */
    public final Object onAction;
    public final Function0 onClose;

    /**
     * This constructor always sets kind to 0, whatever else is passed.
     */
    public LinkAppBarComposable(EventSource.QuizChoice state, int flags, int extraFlags, Function1 onAction, Function0 onClose, int _unused) {
        this.kind = 0;
        this.state = state;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.onAction = onAction;
        this.onClose = onClose;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object c, Object changedObj) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) c;
                // This branch does not use the changed argument from the caller. It builds its own
                // composer code from interleaveBits(1).
                int composerCode = ComposeUtils.interleaveBits(1);
                Function1 onAction = (Function1) this.onAction;
                Function0 onClose = this.onClose;
                ObneVelScreenKt.QuestionPage((EventSource.QuizChoice) this.state, this.flags, this.extraFlags, onAction, onClose, composer, composerCode);
                // The quiz branch always returns Unit.
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) c;
                // Here the caller's changed value is unboxed and passed through. A null or
                // non-Integer argument would fail at this line.
                int intValue = (Integer) changedObj;
                LinkAppBarState state = (LinkAppBarState) this.state;
                Function0 onClose = this.onClose;
                int flags = this.flags;
                int extraFlags = this.extraFlags;
                // Returns whatever LinkAppBarKt.b produces, instead of Unit.
                return LinkAppBarKt.b(state, (Modifier) this.onAction, onClose, flags, extraFlags, composer, intValue);
            }
        }
    }

    /**
     * This constructor always sets kind to 1. The Modifier is stored in onAction, and the default
     * branch of invoke() casts it back.
     */
    public LinkAppBarComposable(LinkAppBarState state, Modifier modifier, Function0 onClose, int flags, int extraFlags) {
        this.kind = 1;
        this.state = state;
        this.onAction = modifier;
        this.onClose = onClose;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }
}
