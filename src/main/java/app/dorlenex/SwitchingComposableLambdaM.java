/*
 * Calls one of three composables by tag, forwarding three untyped fields and an int. The meaning
 * of the int differs per branch. Tag 0 passes it as a separate trailing argument. Tag 1 ORs it
 * with 1 before interleaveBits. The default branch forwards it next to the caller's mask and
 * returns the callee's result.
 */
package app.dorlenex;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;

import io.bratavo.voi.activityscore.ui.compose.ActivityScoreBadgeItemDecoration;

import app.compose.util.ComposeUtils;

import app.activityscore.ui.ActivityScoreScreenKt;

import velvivik.RideScoreBadgeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposableLambdaM implements Function2
{
	public final int tag;
	public final Object owner;
	public final Object modifier;
	public final Object onClick;
	/**
	 * See the overview for how each branch reads this value.
	 */
	public final int flags;

	/**
	 * Always tag 0. The changed argument is dropped, while flags is kept for the trailing argument
	 * of DorleNexScreen.
	 */
	public SwitchingComposableLambdaM(VehicleRideModesViewModel owner,Modifier.a_2 modifier,Function0 onClick,int changed,int flags){
		tag=0;
		this.owner=owner;
		this.modifier=modifier;
		this.onClick=onClick;
		this.flags=flags;
	}

	@Override
	public final Object invoke (Object p0,Object p1) {
		int i=tag;

		switch(i){
			case 0:{
				Composer composer=(Composer) p0;
				((Integer)p1).intValue();

				// Tag 0 uses the constant 1 whatever flags holds, and passes flags separately as
				// the last argument.
				int updatedFlags=ComposeUtils.interleaveBits(1);
				Function0 action=(Function0)this.onClick;
				DorleNexScreenKt.DorleNexScreen((VehicleRideModesViewModel)this.owner,(Modifier.a_2)this.modifier,action,composer,updatedFlags,this.flags);
				return Unit.INSTANCE;
			}

			case 1:{
				Composer composer=(Composer) p0;
				((Integer)p1).intValue();

				// For example, flags of 2 becomes interleaveBits(3).
				int updatedFlags=ComposeUtils.interleaveBits(this.flags|1);
				ActivityScoreScreenKt.ScoreBadgeContent((ActivityScoreBadgeItemDecoration)this.owner,(RideScoreBadgeEvent)this.modifier,(Function1)this.onClick,composer,updatedFlags);
				return Unit.INSTANCE;
			}

			// Reached for tag 2 and any other value besides 0 and 1. The caller's mask goes
			// through unchanged.
			default:{
				Composer composer=(Composer) p0;
				int changed=(Integer)p1;

				return SignUpScreenKt.x((PhoneNumberController)this.owner,(TextFieldController)this.modifier,(SignUpScreenState)this.onClick,this.flags,composer,changed);
			}
		}
	}

	/**
	 * Accepts any tag. The three objects must match the casts in that tag's branch, or invoke
	 * throws ClassCastException.
	 */
	public SwitchingComposableLambdaM(Object owner,Object modifier,Object onClick,int flags,int tag){
		this.tag=tag;
		this.owner=owner;
		this.modifier=modifier;
		this.onClick=onClick;
		this.flags=flags;
	}
}
