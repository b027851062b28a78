/*
 * Calls one of two composables by tag. The two constructors fill the same fields with different
 * types, so the fields are typed loosely and cast back inside invoke. Both branches ignore the
 * incoming mask and pass interleaveBits(1).
 */
package app.dorlenex;

import identityverification.VerificationScreens;
import identityverification.WelcomeViewState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposableLambdaO implements Function2
{
	public final int tag;
	public final Object state;
	public final Function0 onBack;
	public final Function0 onNext;
	/**
	 * Holds a Function0 for tag 1 and a ride-modes state for tag 0, so it is typed Object.
	 */
	public final Object config;
	/**
	 * Holds a Function0 for tag 1 and a Function1 for tag 0, so only the common Function type fits
	 * both.
	 */
	public final Function onDismiss;

	/**
	 * Always tag 1. The changed argument is not stored.
	 */
	public SwitchingComposableLambdaO(WelcomeViewState state,Function0 onBack,Function0 onNext,Function0 config,Function0 onDismiss,int changed){
		tag=1;
		this.state=state;
		this.onBack=onBack;
		this.onNext=onNext;
		this.config=config;
		this.onDismiss=onDismiss;
	}

	@Override
	public final Object invoke (Object p0,Object p1) {
		int i=tag;

		switch(i){
			case 0:{
				Composer composer=(Composer) p0;
				((Integer)p1).intValue();

				int updatedFlags=ComposeUtils.interleaveBits(1);
				// Here the state field carries a modifier, and onDismiss is cast to Function1 to
				// match what the tag 0 constructor stored.
				DorleNexScreenKt.DorleNexContent((Modifier.a_2)this.state,(VehicleRideModesViewModel.State2)this.config,(Function1)this.onDismiss,this.onBack,this.onNext,composer,updatedFlags);
				return Unit.INSTANCE;
			}

			// Reached for tag 1 and for any tag other than 0.
			default:{
				Composer composer=(Composer) p0;
				((Integer)p1).intValue();

				int updatedFlags=ComposeUtils.interleaveBits(1);
				VerificationScreens.verificationSheet((WelcomeViewState)this.state,this.onBack,this.onNext,(Function0)this.config,(Function0)this.onDismiss,composer,updatedFlags);
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Always tag 0. The parameter order differs from the other constructor, and changed is again
	 * dropped.
	 */
	public SwitchingComposableLambdaO(Modifier.a_2 state,VehicleRideModesViewModel.State2 config,Function1 onDismiss,Function0 onBack,Function0 onNext,int changed){
		tag=0;
		this.state=state;
		this.config=config;
		this.onDismiss=onDismiss;
		this.onBack=onBack;
		this.onNext=onNext;
	}
}
