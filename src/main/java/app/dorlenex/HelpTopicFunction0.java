/*
 * Picks one of four actions by the tag fixed at construction. Tags 0 and 1 pass the scooter
 * vehicle type or the scooter riding help topic to the callback, and tag 3 or above passes
 * Boolean.FALSE.
 */
package app.dorlenex;

import vehicles.VehicleType;

import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;

import io.bratavo.voi.help.HelpArticles;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HelpTopicFunction0 implements Function0
{
	public final int tag;
	public final Function1 callback;
	public HelpTopicFunction0(Function1 callback,int tag)
	{
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final Object invoke ()
	{
		switch (tag){
			case 0:{
				VehicleType type = VehicleType.SCOOTER;
				callback.invoke(type);
				return Unit.INSTANCE;
			}
			case 1:{
				HelpArticles.Topic topic = HelpArticles.Topic.HOW_TO_RIDE_SCOOTERS;
				callback.invoke(topic);
				return Unit.INSTANCE;
			}
			// Tag 2 is the only branch that hands the callback itself to another method, and it
			// returns that method's result instead of Unit.
			case 2:
				return CustomerSheetScreenKt.k(callback);
			// Tag 3, and any tag not matched above, passes Boolean.FALSE.
			default:{
				Boolean value = Boolean.FALSE;
				callback.invoke(value);
				return Unit.INSTANCE;
			}
		}
	}
}
