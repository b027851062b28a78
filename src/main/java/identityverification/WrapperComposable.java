/*
 * Holds either a verification screen call (kind 0) or a composition that installs a selection
 * registrar (kind 1). Each constructor fixes its own kind, so no other value occurs. When invoked
 * with a Composer and an Integer, it composes the matching content and returns Unit.a.
 */
package identityverification;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.util.ComposeUtils;

import app.state3.ComposerDefaults;
import app.state3.CompositionProvider;

import app.ui3.SelectionLocals;

import lambdas.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WrapperComposable implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public WrapperComposable(PersonaComposeViewModel personaComposeViewModel, InquiryFactory inquiryFactory, Function0 onAction, int flags) {
        this.kind = 0;
        this.first = personaComposeViewModel;
        this.second = inquiryFactory;
        this.third = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        final int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        final Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                changed.getClass();
                VerificationComposables.VerificationScreen((PersonaComposeViewModel) first, (InquiryFactory) second, (Function0) third, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            default:
                // Kind 1 composes only when composer.w returns true. It receives the lowest bit of
                // the incoming int and whether the low two bits differ from 2; on false,
                // composer.O() is called instead.
                if (composer.w(changed.intValue() & 1, (changed.intValue() & 3) != 2)) {
                    ComposerDefaults composerDefaults = ComposerKt.a;
                    // The registrar is bound through SelectionLocals.localRegistrar. The stored
                    // content and selection go into a ComposableContentLambda of kind 1, wrapped
                    // by ComposableLambdaKt.b, and handed to CompositionProvider.provideValues
                    // with 56 as the final int.
                    CompositionProvider.provideValues(SelectionLocals.localRegistrar.withValue((SelectionRegistrarImpl) first), (Function2) ComposableLambdaKt.b(610483127, new ComposableContentLambda(1, (ComposableLambda2) second, (androidx.compose.foundation.text.selection.k) third), composer), composer, 56);
                } else {
                    composer.O();
                }
                return Unit.a;
        }
    }

    public WrapperComposable(SelectionRegistrarImpl selectionRegistrarImpl, ComposableLambda2 content, androidx.compose.foundation.text.selection.k selection) {
        this.kind = 1;
        this.first = selectionRegistrarImpl;
        this.second = content;
        this.third = selection;
    }
}
