/*
 * Runs the wrapped action on each invoke, discards its result and returns Unit. Every tag takes
 * the same path, including values outside 0 to 3.
 */
package app.dorlenex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaggedFunction0Wrapper2 implements Function0
{
	public final int tag;
	/**
	 * Invoked once per call to invoke. It is never replaced, because the field is final.
	 */
	public final Function0 action;

	public TaggedFunction0Wrapper2(int tag,Function0 action)
	{
		this.tag = tag;
		this.action = action;
	}

	@Override
	public final Object invoke ()
	{
		switch (this.tag) {
			case 0: {
				this.action.invoke();
				return Unit.INSTANCE;
			}
			case 1: {
				this.action.invoke();
				return Unit.INSTANCE;
			}
			case 2: {
				this.action.invoke();
				return Unit.INSTANCE;
			}
			case 3: {
				this.action.invoke();
				return Unit.INSTANCE;
			}
			default: {
				this.action.invoke();
				return Unit.INSTANCE;
			}
		}
	}
}
