/*
 * One Function2 class serving seven composable call sites. kind picks the target, firstArg and
 * secondArg are cast to that target's parameter types, and the composer and change mask come from
 * each call. Kinds 3 and 5 first call composer.w with bits taken from the mask, and call
 * composer.O instead of doing any work when the outcome says so. Kind 3 also keeps a value across
 * runs through the composer's slot. The default branch returns its target's result, and every
 * other branch returns Unit.
 */
package app.factories;

import app.ui2.ComposeComponents;
import app.ui2.ComposeComponents.ReceiverFunction;

import app.locals.CompositionLocals;
import app.locals.ProvidedState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import app.state3.ComposerDefaults;
import app.state3.CompositionProvider;

import app.compose.ComposeExtensionsKt;
import app.compose.util.ComposeUtils;
import app.compose2.ResolvedFeature;
import app.embed.StretchedEmbedConfig;
import app.payment.pelsanix.AddPelsanixScreenKt;
import io.bratavo.voi.home.DestinationHomeKt;
import app.lambdas.ComposableLambda2;
import app.positioner.PositionerSource;
import textmenu.MenuActions;
import textmenu.TextContextMenuData;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionInteractor;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;

import io.bratavo.oyster.Gen;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Class to implement Function2 to create a Compose Lambda to pass in to a composable call.
 */
public final class ComposeSwitchLambda implements Function2 {
    /**
     * The runtime type depends on kind, for example a List for kind 1 and a String for kind 2. A
     * mismatch throws ClassCastException only when invoke runs.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int kind;

    public ComposeSwitchLambda(final int kind, final Object firstArg, final Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Alternative constructor whose extra int is not stored. Its argument order differs from the
     * first constructor, so kind is the third argument here.
     */
    public ComposeSwitchLambda(final Object firstArg, final int ignored, final int kind, final Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public Object invoke(final Object composerArg, final Object changedArg) {
        boolean isSkipping;
            final Composer composer = (Composer) composerArg;
            // changedArg must be an Integer. It is unboxed here, although only kinds 3, 5 and the
            // default branch read it.
            final int changed = (int) changedArg;
            final int swipeFlags;
            switch (kind) {
                case 0: {
                    // Kinds 0, 1 and 4 pass interleaveBits of the constant 1, and kind 2 passes it
                    // of 49, regardless of changed.
                    swipeFlags = ComposeUtils.interleaveBits(1);
                    ComposeExtensionsKt.provideBackStackEntryScope(((SaveableStateHolder) firstArg),
                            ((ComposableLambda2) secondArg), composer, swipeFlags);
                    break;
                }
                case 1: {
                    swipeFlags = ComposeUtils.interleaveBits(1);
                    DestinationHomeKt.ButtonRow(((List) firstArg), ((Function1) secondArg),  composer, swipeFlags);
                    break;
                }
                case 2: {
                    swipeFlags = ComposeUtils.interleaveBits(49);
                    AddPelsanixScreenKt.PhoneNumberInput(((String) firstArg), ((Function1) secondArg),  composer, swipeFlags);
                    break;
                }
                case 3: {
                    // composer.w receives bit 0 of changed and whether the low two bits differ
                    // from 2. For example, changed 2 gives (0, false) and changed 3 gives (1,
                    // true). When w returns false, composer.O is called and nothing else runs.
                    if (!composer.w((changed & 1), ((changed & 3) != 2))) {
                        composer.O();
                        break;
                    }
                    final ComposerDefaults composerDefaults = ComposerKt.a;
                    final PositionerSource source = (PositionerSource) firstArg;
                    isSkipping = composer.Y(source);
                        Object data = composer.G();
                        // Remembered state, recreated when the source changes
                        if (isSkipping || data == Composer.a_2.b) {
                            // ReceiverFunction binds source to its data() method by name and
                            // signature. providerOf wraps that binding, and the result goes to
                            // composer.x before it is used.
                            data = ComposeExtensionsKt.providerOf(new ReceiverFunction(0, source, PositionerSource.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0));
                            composer.x(data);
                        }
                        // The value is read on every run, whether the held value was rebuilt or
                        // reused, and is cast to TextContextMenuData for the popup.
                        final Object data2 = ((State) data).getValue();
                        // PopupMenu receives a fixed mask of 0 rather than one derived from
                        // changed.
                        ComposeComponents.PopupMenu(((MenuActions) secondArg), ((TextContextMenuData) data2),  composer, 0);
                    break;
                }
                case 4: {
                    swipeFlags = ComposeUtils.interleaveBits(1);
                    ResolvedFeature.Render(((Gen.Component) firstArg), ((StretchedEmbedConfig) secondArg),  composer, swipeFlags);
                    break;
                }
                case 5: {
                    // Same test as in kind 3 with the outcomes swapped in order: work runs when w
                    // returns true, and composer.O is called otherwise.
                    if (composer.w((changed & 1), ((changed & 3) != 2))) {
                        final ComposerDefaults composerDefaults = ComposerKt.a;
                        // CompositionLocals.local.provides(firstArg) is handed, together with
                        // secondArg's content, to CompositionProvider.provide with a fixed mask of
                        // 8.
                        CompositionProvider.provide(CompositionLocals.local.provides(((ProvidedState) firstArg)), ((ComposableLambda) secondArg),
                                composer, 8);
                        break;
                    }
                    composer.O();
                    break;
                }
                default: {
                    // Any kind above 5 or below 0 lands here. It passes changed through unchanged
                    // and returns the screen call's result instead of Unit.
                    return CvcRecollectionScreenKt.h(((CvcRecollectionInteractor) firstArg), ((State) secondArg), composer, changed);
                }
            }
            return Unit.INSTANCE;

    }
}
