/*
 * Stores the arguments for one ratingButton call and replays them each time Compose invokes this
 * Function2 with a Composer and an Integer change mask. The incoming mask plays no part in the
 * call. Flags always come from a fixed value, so every invoke renders with the same modifier,
 * signal state, enabled flag and click handler.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import feedback.model.SignalQuality;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EndRideComposableLambda implements Function2 {
	public final Modifier modifier;
	public final SignalQuality state;
	public final boolean enabled;
	public final Function0 onClick;

	/**
	 * The changed argument is not kept. Only the four values forwarded to ratingButton are stored.
	 */
	public EndRideComposableLambda (Modifier modifier,SignalQuality state,boolean enabled,Function0 onClick,int changed){
		this.modifier=modifier;
		this.state=state;
		this.enabled=enabled;
		this.onClick=onClick;
	}

	@Override
	public final Object invoke (Object p0,Object p1){
		Composer composer=(Composer) p0;
		((Integer) p1).intValue();
		// The boxed mask is unboxed and then dropped. The flags are always interleaveBits(49),
		// whatever the caller passed.
		int updatedFlags=ComposeUtils.interleaveBits(49);
		EndRideFeedbackKt.ratingButton(modifier,state,enabled,onClick,composer,updatedFlags);
		return Unit.INSTANCE;
	}
}
