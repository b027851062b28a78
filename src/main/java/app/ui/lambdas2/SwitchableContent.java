/*
 * Holds the arguments for one of two screens and draws that screen when invoked with a Composer.
 * The first constructor sets mode 0 and stores a Filter2, a Set and callbacks for
 * VehicleFilterKt.VehicleFilterSheet. The second sets mode 1 and stores a modifier, a
 * LinkAccountViewModel and callbacks for LinkAccountScreenKt.LinkAccountScreen. The fields are
 * typed as Object or Function so both argument sets fit, and invoke casts them back according to
 * mode.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.linkaccount.LinkAccountScreenKt;
import app.linkaccount.LinkAccountViewModel;
import java.util.Set;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import vehicles.VehiclesKeeper.Filter2;

public final class SwitchableContent implements Function2 {
    /**
     * Holds a Filter2 in mode 0 and a modifier in mode 1.
     */
    public final Object modifierOrState;
    /**
     * Holds a Set in mode 0 and a LinkAccountViewModel in mode 1.
     */
    public final Object setOrContent;
    public final Function0 onClick;
    /**
     * Holds a Function1 change handler in mode 0 and a Function4 in mode 1. invoke casts it to the
     * matching arity.
     */
    public final Function lambdaOrContent;
    /**
     * Holds a Function1 in mode 0 and a Function3 in mode 1.
     */
    public final Function onFirstAction;
    /**
     * Holds a Function1 in mode 0 and a Function0 in mode 1.
     */
    public final Function onSecondAction;
    public final int mode;

    
    public SwitchableContent(Filter2 filter, Set set, Function1 onChange, Function0 onClick, Function1 onFirstAction, Function1 onSecondAction, int i) {
        this.mode = 0;
        this.modifierOrState = filter;
        this.setOrContent = set;
        this.lambdaOrContent = onChange;
        this.onClick = onClick;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
    }

    public SwitchableContent(androidx.compose.ui.Modifier.a_2 element, LinkAccountViewModel content, Function0 callback, Function4 onComplete, Function3 settingsKey, Function0 provider, int i) {
        this.mode = 1;
        this.modifierOrState = element;
        this.setOrContent = content;
        this.onClick = callback;
        this.lambdaOrContent = onComplete;
        this.onFirstAction = settingsKey;
        this.onSecondAction = provider;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            // Any mode other than 0 takes the LinkAccountScreen branch, so the field casts hold
            // only for objects built through the two constructors.
            switch (this.mode) {
                case 0:
                    final Composer realComposer = (Composer) composer;
                    ((Number) changed).intValue();

                    // Both branches use the fixed interleaveBits(1), so the caller's changed
                    // argument never affects the call.
                    int changed2 = ComposeUtils.interleaveBits(1);
                    VehicleFilterKt.VehicleFilterSheet((Filter2) this.modifierOrState, (Set) this.setOrContent, (Function1) this.lambdaOrContent, this.onClick, (Function1) this.onFirstAction, (Function1) this.onSecondAction, realComposer, changed2);
                    return Unit.INSTANCE;
                default:
                    Composer composer2 = (Composer) composer;
                    ((Number) changed).intValue();

                    int changed3 = ComposeUtils.interleaveBits(1);
                    LinkAccountScreenKt.LinkAccountScreen((androidx.compose.ui.Modifier.a_2) this.modifierOrState, (LinkAccountViewModel) this.setOrContent, this.onClick, (Function4) this.lambdaOrContent, (Function3) this.onFirstAction, (Function0) this.onSecondAction, composer2, changed3);
                    return Unit.INSTANCE;
            }
        }
    }
