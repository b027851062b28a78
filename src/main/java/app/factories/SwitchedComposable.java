/*
 * Packs several composable and measure bodies into one Function2 selected by kind, with two stored
 * objects whose types depend on it. Kind 0 renders ObserverContent, kind 1 measures subcomposed
 * content, and kind 2 draws an inbox MessageRow. Any other kind delegates to a static method on
 * AddressElementActivity.
 */
package app.factories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.SubcomposeMeasureScope;

import app.compose.layout.MeasureContent;
import app.compose.layout.MultiplexedScreenLambda;
import app.compose.util.ComposeUtils;
import app.dispatch2.NavHostBinder;
import inbox.InboxMessage;
import inbox.InboxScreenKt;

import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import snapshots.ListHolder;

import units.Constraints;

public final class SwitchedComposable implements Function2
{
    public final int kind;

    public final Object first;

    public final Object second;

    public SwitchedComposable(int kind, Object first, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The int after first is not stored; only kind and the two objects are kept.
     */
    public SwitchedComposable(Object first, int unused, int kind, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        switch(kind)
        {
            case 0:
            {
                var innerComposition = (Composer)object;

                int $changed1 = (Integer)object2;

                // The incoming changed value is replaced, so render always receives interleaveBits
                // of 0x1.
                $changed1 = ComposeUtils.interleaveBits(0x1);

                ObserverContent.render((ListHolder)first, (Collection)second, innerComposition, $changed1);

                return Unit.a;
            }
            case 1:
            {
                var subcomposeMeasureScope = (SubcomposeMeasureScope)object;

                var constraints = (Constraints)object2;

                // Here object is a SubcomposeMeasureScope and object2 is Constraints.
                // MeasureContent wraps the scope with the packed constraints, and the content
                // lambda in second is wrapped in a MultiplexedScreenLambda of kind 0 together with
                // it.
                var animatedContentScope = new MeasureContent(subcomposeMeasureScope, constraints.getPackedValue(), null);

                List<Measurable> measurables = subcomposeMeasureScope.D(Unit.a, (Function2<? super Composer, ? super Integer, Unit>)(Function2)ComposableLambdaKt.composableLambdaInstance(-431986394, true, new MultiplexedScreenLambda(0, (ComposableLambda)second, animatedContentScope)));

                long j = constraints.getPackedValue();

                // first must be a MeasurePolicy. It measures the measurables returned by D using
                // the same packed constraints, and its result is returned.
                return ((MeasurePolicy)first).measure_3p2s80s(subcomposeMeasureScope, measurables, j);
            }
            case 2:
            {
                var $composer = (Composer)object;

                int $changed2 = (Integer)object2;

                // As in kind 0, MessageRow gets interleaveBits of 0x1 regardless of the incoming
                // changed value.
                $changed2 = ComposeUtils.interleaveBits(0x1);

                InboxScreenKt.MessageRow((Modifier.a_2)first, (InboxMessage.Message2)second, $composer, $changed2);

                return Unit.a;
            }
            default:
                // Returns the delegate's result directly instead of Unit; every kind outside 0 to
                // 2 lands here.
                return AddressElementActivity.y((NavHostBinder)first, (AddressElementActivity)second, (Composer)object, ((Integer)object2).intValue());
        }
    }
}
