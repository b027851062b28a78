/*
 * Dispatches a Composer and an Integer change mask to one of five composables, chosen by a tag.
 * The tag is fixed at 2 by the typed constructor or given freely to the untyped one. Three Object
 * fields carry that branch's arguments and are cast in invoke. The int count is used differently
 * by each branch, and tag 3 alone returns its callee's result instead of Unit.
 */
package app.lambdas;

import app.activityscore.ui.ImprovingScoreComponents;

import app.compose.util.ComposeUtils;

import app.feedback.PassComposablesKt;

import app.endride.summary.EndRideSummaryCollapsedPricing;
import app.endride.summary.EndRideSummaryPricingLayoutModel;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.common.taptoadd.ui.TapToAddErrorScreenKt;
import com.stripe.android.core.strings.ResolvableString;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import login.LoginScreenKt;

public final class SwitchingComposableLambda implements Function2
{
	public final int tag;
	public final Object first;
	public final Object second;
	public final Object third;
	/**
	 * Tags 0, 1 and 4 OR it with 1 before interleaveBits, so count 2 becomes interleaveBits(3).
	 * Tag 2 passes it as the trailing argument, and tag 3 passes it before the composer.
	 */
	public final int count;

	public SwitchingComposableLambda (Modifier first,String second,ArrayList third,int changed,int count)
	{
		// Always tag 2, matching the modifier, string and list branch in invoke. The changed
		// argument is dropped.
		tag=2;
		this.first=first;
		this.second=second;
		this.third=third;
		this.count=count;
	}

	@Override
	public final Object invoke (Object p0,Object p1) {
		int i=tag;
		switch(i){
			case 0:{
				Composer composer=(Composer)p0;
				((Integer)p1).intValue();

				int updatedFlags=ComposeUtils.interleaveBits(count|1);
				EndRideFeedbackKt.summaryEntry((EndRideSummaryPricingLayoutModel)first,(EndRideSummaryCollapsedPricing)second,(Function1)third,composer,updatedFlags);
				return Unit.INSTANCE;
			}

			case 1:{
				Composer composer=(Composer)p0;
				((Integer)p1).intValue();

				int updatedFlags=ComposeUtils.interleaveBits(count|1);
				ImprovingScoreComponents.ActionButtons((Function0)first,(Function0)second,(Function0)third,composer,updatedFlags);
				return Unit.INSTANCE;
			}

			case 2:{
				Composer composer=(Composer)p0;
				((Integer)p1).intValue();

				// Tag 2 alone builds its flags from the constant 1 and passes count unchanged as
				// the last argument.
				int updatedFlags=ComposeUtils.interleaveBits(1);
				PassComposablesKt.TitledTagList((Modifier)first,(String)second,(ArrayList)third,composer,updatedFlags,count);
				return Unit.INSTANCE;
			}

			case 3:{
				Composer composer=(Composer)p0;
				// Tag 3 forwards the caller's mask untouched and returns whatever
				// TapToAddErrorScreenKt.a returns.
				int changed=(Integer)p1;

				return TapToAddErrorScreenKt.a((ColumnScope)first,(ResolvableString)second,(ResolvableString)third,count,composer,changed);
			}

			// Reached for tag 4 and for any tag outside 0 to 3. Here second and third are both
			// callbacks.
			default:{
				Composer composer=(Composer)p0;
				((Integer)p1).intValue();

				int updatedFlags=ComposeUtils.interleaveBits(count|1);
				LoginScreenKt.LinkifiedText((Modifier)first,(Function0)second,(Function0)third,composer,updatedFlags);
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Accepts any tag. The three objects must fit the casts in that tag's branch, or the first
	 * invoke throws ClassCastException.
	 */
	public SwitchingComposableLambda (Object first,Object second,Object third,int count,int tag)
	{
		this.tag=tag;
		this.first=first;
		this.second=second;
		this.third=third;
		this.count=count;
	}
}
