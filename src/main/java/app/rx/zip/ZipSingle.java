/*
 * Zips the results of a list of Single sources into one value by handing them, as an Object array,
 * to a zipper function. Subscription copies the sources into an array and reports a null source or
 * an empty list as an error. One source is mapped directly through ZipMapper; two or more go to an
 * OptionUpdateAction coordinator, whose per-source observers are subscribed in list order.
 */
package app.rx.zip;

import app.disposables.DisposedObserver;
import app.dispatch4.ViewUtils2;
import app.functions4.ThrowingFunction;
import app.rx.SingleEmitter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class ZipSingle<T, R> extends Single<R> {
    public final ArrayList sources;
    public final ThrowingFunction<? super Object[], ? extends R> zipper;

    public ZipSingle(ArrayList sources, ThrowingFunction zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public final void i(SingleEmitter<? super R> emitter) {
        SingleSource[] array = new SingleSource[8];
        int n = 0;
        try {
            for (Object o : this.sources) {
                SingleSource s = (SingleSource) o;
                if (s == null) {
                    NullPointerException npe = new NullPointerException("One of the sources is null");
                    // onSubscribe is signalled with a disposed placeholder before onError, because
                    // the Single protocol requires onSubscribe to come first.
                    emitter.onSubscribe(DisposedObserver.INSTANCE);
                    emitter.onError(npe);
                    return;
                }
                // The array grows by a quarter when full: 8 slots become 10, then 12, then 15.
                if (n == array.length) {
                    array = Arrays.copyOf(array, n + (n >> 2));
                }
                array[n++] = s;
            }
        } catch (Throwable ex) {
            ViewUtils2.throwIfFatal(ex);
            emitter.onSubscribe(DisposedObserver.INSTANCE);
            emitter.onError(ex);
            return;
        }
        // A Single must emit exactly one value, so an empty list has nothing to zip and fails with
        // NoSuchElementException.
        if (n == 0) {
            NoSuchElementException npe = new NoSuchElementException();
            emitter.onSubscribe(DisposedObserver.INSTANCE);
            emitter.onError(npe);
            return;
        }
        // A single source needs no coordinator: its value is passed to the zipper directly.
        if (n == 1) {
            array[0].a(new ValueUpdateAction.MappingObserver(emitter, new ZipMapper()));
            return;
        }
        OptionUpdateAction parent = new OptionUpdateAction(emitter, n, zipper);
        // The coordinator reaches the downstream before any source is subscribed, so a disposal
        // during the loop stops the remaining subscriptions.
        emitter.onSubscribe(parent);
        for (int i = 0; i < n; i++) {
            if (parent.isDisposed()) {
                return;
            }
            array[i].a(parent.observers[i]);
        }
    }

    public final class ZipMapper implements ThrowingFunction<T, R> {
        @Override
        public final R apply(T t) throws Throwable {
            R apply = zipper.apply(new Object[]{t});
            Objects.requireNonNull(apply, "The zipper returned a null value");
            return apply;
        }
    }
}
