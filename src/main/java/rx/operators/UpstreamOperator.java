/*
 * Base class for operators that wrap a single upstream Source and emit items of a possibly
 * different type.
 */
package rx.operators;

import flow.Source;

public abstract class UpstreamOperator<T, R> extends Source<R> {
    public final Source<T> upstream;

    public UpstreamOperator(Source<T> upstream) {
        this.upstream = upstream;
    }
}
