/*
 * Calls the stored one-argument callback with a value picked by the tag fixed at construction:
 * ActionStatus.BEGINNER for tag 0, Boolean.TRUE otherwise. It always returns Unit.
 */
package app.dorlenex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BeginnerLevelFunction0 implements Function0
{
	public final int tag;
	public final Function1 callback;
	public BeginnerLevelFunction0(Function1 callback,int tag)
	{
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final Object invoke ()
	{
		switch (tag){
			case 0:{
				this.callback.invoke(ActionStatus.BEGINNER);
				return Unit.INSTANCE;
			}
			// Every tag except 0 ends here, whether it is 1, 5 or negative.
			default:{
				this.callback.invoke(Boolean.TRUE);
				return Unit.INSTANCE;
			}
		}
	}
}
