/*
 * Calls the stored one-argument callback with a value picked by the fixed tag: VehicleType.EBIKE
 * for tag 0, or the HOW_TO_RIDE_EBIKES help topic for any other tag. Both branches return Unit.
 */
package app.dorlenex;

import vehicles.VehicleType;

import io.bratavo.voi.help.HelpArticles;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EbikeHelpFunction0 implements Function0
{
	public final int tag;
	public final Function1 callback;
	public EbikeHelpFunction0(Function1 callback,int tag)
	{
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final Object invoke ()
	{
		switch (tag){
			case 0:{
				VehicleType type = VehicleType.EBIKE;
				callback.invoke(type);
				return Unit.INSTANCE;
			}
			// Any tag other than 0, including negative values, passes the help topic.
			default:
			{
				HelpArticles.Topic topic = HelpArticles.Topic.HOW_TO_RIDE_EBIKES;
				callback.invoke(topic);
				return Unit.INSTANCE;
			}
		}
	}
}
