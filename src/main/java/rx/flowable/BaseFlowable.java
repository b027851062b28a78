package rx.flowable;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Base class for flowables.
 *
 * @param <T> the type of element emitted
 */
public abstract class BaseFlowable<T> extends Flowable<T> {
}
