/*
 * Dispatches to one of five composable screens, chosen by the tag passed to the constructor. The
 * three payload fields are stored untyped. The types they must hold depend on the tag and are
 * checked only by the casts in invoke, so a payload that does not match its tag fails with
 * ClassCastException on the first invoke. Each branch ignores the incoming mask and builds its
 * flags from a constant.
 */
package app.dorlenex;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.activityscore.ui.ActivityScoreScreenKt;
import activityscore3.ActivityScoreViewModel;
import composable.ComposableLambda;
import app.compose.util.ComposeUtils;
import app.login.emailtokenvalidation.EmailTokenValidationScreenKt;
import app.login.emailtokenvalidation.EmailTokenValidationViewModel;
import app.compose.layout.BoxScopeInstance;
import screenrecording.ScreenRecordingManager;

import language.LanguageOptions;
import ui.language.LanguageScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposableLambdaJ implements Function2
{
	public final int tag;
	/**
	 * The meaning of owner, state and callback changes with the tag. For example, with tag 2 both
	 * state and callback are ComposableLambda.
	 */
	public final Object owner;
	public final Object state;
	public final Function callback;

	/**
	 * The changed argument is not kept. Only the tag and the three payload objects are stored.
	 */
	public SwitchingComposableLambdaJ (Object owner,Object state,Function callback,int changed,int tag) {
		this.tag=tag;
		this.owner=owner;
		this.state=state;
		this.callback=callback;
	}

	@Override
	public final Object invoke (Object p0, Object p1) {
		int i=tag;
		switch(i){
			case 0:{
				Composer composer = (Composer)p0;
				((Integer)p1).intValue();

				// Tags 0, 1, 3 and 4 all pass interleaveBits(1). The Integer argument is unboxed
				// but its value is dropped.
				int updatedFlags = ComposeUtils.interleaveBits(1);
				DorleNexScreensKt.DorleNexSelectionScreen((ActionStatus)owner,(DorleNexSelectionState)state,(Function1)callback,composer,updatedFlags);
				return Unit.INSTANCE;
			}
			case 1:{
				Composer composer = (Composer)p0;
				((Integer)p1).intValue();

				int updatedFlags = ComposeUtils.interleaveBits(1);
				ActivityScoreScreenKt.InfoSheet((ActivityScoreViewModel.ActivityScoreState)this.owner,(Function0)this.state,(Function1)this.callback,composer,updatedFlags);
				return Unit.INSTANCE;
			}
			case 2:{
				Composer composer = (Composer)p0;
				((Integer)p1).intValue();

				// Tag 2 is the only branch that uses the constant 7 instead of 1. It passes owner
				// as the box scope and the two other fields as composable content.
				int updatedFlags = ComposeUtils.interleaveBits(7);
				ScreenRecordingManager.content((BoxScopeInstance)this.owner,(ComposableLambda)this.state,(ComposableLambda)this.callback,composer,updatedFlags);
				return Unit.INSTANCE;
			}
			case 3:{
				Composer composer = (Composer)p0;
				((Integer)p1).intValue();

				int updatedFlags = ComposeUtils.interleaveBits(1);
				LanguageScreenKt.LanguageRow((Modifier.a_2)this.owner,(LanguageOptions.CodeLabelLambda)this.state,(Function0)this.callback,composer,updatedFlags);
				return Unit.INSTANCE;
			}
			// Reached for tag 4 and for any tag outside 0 to 3.
			default:{
				Composer composer = (Composer)p0;
				((Integer)p1).intValue();

				int updatedFlags = ComposeUtils.interleaveBits(1);
				EmailTokenValidationScreenKt.Navigation((EmailTokenValidationViewModel)this.owner,(Function0)this.state,(Function0)this.callback,composer,updatedFlags);
				return Unit.INSTANCE;
			}
		}
	}
}
