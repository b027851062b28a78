/*
 * Packs several zero-argument callbacks into one Function0 class. The constructor stores a mode
 * number and two captured objects, and invoke switches on that mode to cast the objects to the
 * types its branch needs and run that branch. Modes 0 to 6 each have their own branch, and any
 * other mode falls through to a call that takes two strings.
 */
package app.actions5;

import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.functions.Lambdas;
import app.handlers.ActionHandler;
import app.handlers.HandlerRegistry;
import app.lists.ListSink;

import com.braze.events.internal.t_2;
import com.braze.managers.d1_2;
import com.braze.managers.h1_2;
import com.braze.support.BrazeImageUtils;
import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import io.bratavo.oyster.Gen;
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;

import vehicles.Vehicle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback
        implements Function0
{
    /**
     * Selects the branch that invoke runs. The field is final, so each instance always runs the
     * same branch.
     */
    public final int mode;
    /**
     * The runtime types of target and argument depend on mode. A mismatch shows up as a
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object target;
    public final Object argument;

    public ActionCallback(
            int id,
            Object target,
            Object argument
    )
    {
        this.mode = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke()
    {
        switch (mode){
            case 0:
                ((MutableState) this.argument).setValue(null);
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.target).invoke((Vehicle) this.argument);
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.target).invoke((EditPaymentsViewModel.Item) this.argument);
                return Unit.INSTANCE;
            case 3:
                // Modes 3 and 6 return the callee's result instead of Unit.INSTANCE.
                return h1_2.a((t_2) this.target, (d1_2) this.argument);
            case 4:
                // The items value is held as Object and cast to List only at submit, so a value
                // that is not a List fails there.
                Object items = ((Gen.ItemList) this.argument).items;
                ((ListSink) this.target).submit((List) items);
                return Unit.INSTANCE;
            case 5:
                ActionHandler handler = ((HandlerRegistry.Entry) this.target).component.handler();
                Lambdas lambda = new Lambdas(18);
                handler.handle(c0_2.d((u_2) this.argument, lambda));
                return Unit.INSTANCE;
            case 6:
                return BrazeImageUtils.b((Uri) this.target, (BitmapFactory.Options) this.argument);
        }
        // Reached for any mode outside 0 to 6, with both captured objects cast to String.
        return com.braze.triggers.managers.b_2.d((String) this.target, (String) this.argument);
    }
}
