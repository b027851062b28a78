/*
 * Runs the wrapped action on each invoke and discards its result. It returns Unit for every tag
 * except 2, which returns Boolean.TRUE after the action has run.
 */
package app.dorlenex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaggedFunction0Wrapper implements Function0
{
	public final int tag;
	public final Function0 action;

	public TaggedFunction0Wrapper (int tag,Function0 action) {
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
				// Only tag 2 reports a Boolean. Callers that expect TRUE must construct the
				// wrapper with tag 2.
				return Boolean.TRUE;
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
