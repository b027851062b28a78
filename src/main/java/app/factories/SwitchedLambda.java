/*
 * Packs five bodies into one Function2 selected by kind; the types of owner, state and callback
 * differ per kind. Kind 0 is a two-Float callback that launches a TransitionSeekJob on a coroutine
 * scope. Kinds 1, 3 and the default call ShareTripStatus, EditPaymentsNavigation and
 * ShowEmbedSheet with fixed changed flags. Kind 2 builds a box layout node inline through the
 * Composer and runs callback as its content.
 */
package app.factories;

import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.b0_2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode$a;

import app.compose.layout.BoxLayout;
import app.compose.util.ComposeUtils;
import app.compose.wrappers.ShareTripStatusComponentKt;
import app.dispatch2.NavBackStackEntry;
import app.oyster.embed.EmbedSheetHost;
import app.talvivia.viewmodel.TalviViaViewModel;
import app.state3.ComposeUpdater;
import app.state3.LinkElement;
import app.ui2.LayoutStateCallback;

import coroutines.CoroutineLauncher;

import errors.ComposeErrors;

import io.bratavo.oyster.ThemedColorHolder;
import io.bratavo.voi.payment.ui.edit.EditPaymentsScreenKt;
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import lambdas.ComposableLambda2;

public final class SwitchedLambda implements Function2
{
    public final int kind;

    public final Object owner;

    public final Object state;

    public final Object callback;

    public SwitchedLambda(Object owner, Object state, Object callback, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Sets the same fields as the other constructor, with state and callback typed as Function;
     * the first int is not stored.
     */
    public SwitchedLambda(Object owner, Function state, Function callback, int unused, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        Composer $composer;

        int inner2;

        switch(kind)
        {
            case 0:
            {
                var floatValue = ((Float)object).floatValue();

                ((Float)object2).getClass();

                var systemAuditEntry = ((NavBackStackEntry)callback);
                var transitionState = ((SeekableTransitionState)state);

                var transitionJob = new TransitionSeekJob(floatValue, transitionState, systemAuditEntry, null);

                var scope = ((CoroutineScope)owner);

                // owner is the CoroutineScope, state the SeekableTransitionState and callback the
                // NavBackStackEntry. The job goes to CoroutineLauncher.launch with two null
                // arguments and the value 3.
                CoroutineLauncher.launch(scope, null, null, transitionJob, 3);

                return Unit.a;
            }
            case 1:
            {
                $composer = (Composer)object;

                inner2 = (Integer)object2;

                inner2 = ComposeUtils.interleaveBits(0x1);

                ShareTripStatusComponentKt.ShareTripStatus((TalviViaViewModel.TalviViaState)owner, (Function1)state, (Function0)callback, $composer, inner2);

                return Unit.a;
            }
            case 2:
            {
                $composer = (Composer)object;

                inner2 = (Integer)object2;

                // w receives the low bit and whether the low two bits differ from 2: changed 2
                // gives 0 and false, while 3 gives 1 and true. When w returns false, the whole
                // node is skipped and O is called instead.
                if($composer.w(inner2 & 0x1, (inner2 & 0x3) != 2))
                {
                    Object onLayout = $composer.G();

                    // The LayoutStateCallback over the MutableState is made only when G returns
                    // Composer.a_2.b, and it is then handed to x; any other value from G is used
                    // as the layout callback as is.
                    if(onLayout == Composer.a_2.b)
                    {
                        onLayout = new LayoutStateCallback((MutableState)state, 0);
                        $composer.x(onLayout);
                    }

                    var modifier2 = b0_2.a((Modifier)owner, (Function1)onLayout);

                    MeasurePolicy policy = BoxLayout.measurePolicy(Alignment.a_2.b, true);

                    // Long.hashCode folds p() to an int by XORing its upper and lower 32 bits, so
                    // 0x100000002 gives 1 ^ 2 = 3.
                    int compositeKeyHash = Long.hashCode($composer.p());

                    LinkElement localMap = $composer.t();

                    Modifier comp = androidx.compose.ui.e_2.c($composer, modifier2);

                    ComposeUiNode.Companion.getClass();

                    LayoutNode$a factory = ComposeUiNode.a_2.b_5;

                    if($composer.k() == null)
                    {
                        ComposeErrors.throwInvalidApplier();
                        // throwInvalidApplier is expected to throw; throw null only lets the
                        // compiler treat this branch as ending here.
                        throw null;
                    }

                    $composer.K();

                    if($composer.h())
                        $composer.M(factory);
                    else
                        $composer.v();

                    // After the node is opened through M or v, the measure policy, the LinkElement
                    // from t, the key hash, an init step and the modifier from e_2.c are set in
                    // that order. Then callback runs as the content with 0, and z ends the node.
                    ComposeUpdater.set($composer, policy, ComposeUiNode.a_2.g_4);

                    ComposeUpdater.set($composer, localMap, ComposeUiNode.a_2.f_4);

                    ComposeUpdater.setInt($composer, compositeKeyHash, ComposeUiNode.a_2.j);

                    ComposeUpdater.init($composer, ComposeUiNode.a_2.k);

                    ComposeUpdater.set($composer, comp, ComposeUiNode.a_2.d_4);

                    ((ComposableLambda2)callback).invoke($composer, 0);

                    $composer.z();
                }
                else
                    $composer.O();

                return Unit.a;
            }
            case 3:
            {
                $composer = (Composer)object;

                inner2 = (Integer)object2;

                inner2 = ComposeUtils.interleaveBits(0x1);

                EditPaymentsScreenKt.EditPaymentsNavigation((EditPaymentsViewModel)owner, (Function0)state, (Function0)callback, $composer, inner2);

                return Unit.a;
            }
            default:
            {
                $composer = (Composer)object;

                inner2 = (Integer)object2;

                // Unlike kinds 1 and 3, the default passes interleaveBits of 0x39 rather than of
                // 0x1.
                inner2 = ComposeUtils.interleaveBits(0x39);

                EmbedSheetHost.ShowEmbedSheet((ThemedColorHolder)owner, (Function0)state, (Function1)callback, $composer, inner2);

                return Unit.a;
            }
        }
    }
}
