/*
 * Collects Disposables so they can be released together. add stores each one in a lazily created
 * LinkedList under the object's monitor, and dispose sets the volatile flag, detaches the list and
 * disposes every entry outside the lock. Once disposed, add disposes the incoming resource at once
 * and returns false, while remove and delete return false and do nothing. Each method reads
 * disposed without the lock and checks it again inside synchronized, so the fast path never acts
 * on a container that dispose has already emptied.
 */
package app.rx.disposables;

import errors.ExceptionWrapper;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import ride.MimeTypes;

public final class CompositeDisposable2 implements Disposable, DisposableContainer {
    /**
     * Stays null until the first add, and is set back to null by dispose so the detached entries
     * are no longer referenced here.
     */
    public LinkedList resources;
    public volatile boolean disposed;

    @Override // app.rx.disposables.DisposableContainer
    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.resources;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.resources = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // This line is reached only when the container is already disposed, so the caller's
        // resource is released instead of being kept alive untracked.
        disposable.dispose();
        return false;
    }

    @Override // app.rx.disposables.DisposableContainer
    public final boolean delete(Disposable disposable) {
        // delete differs from remove only in disposing the resource after taking it out; a
        // resource that was never held is not disposed.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override // app.rx.disposables.DisposableContainer
    public final boolean remove(Disposable disposable) {
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                LinkedList linkedList = this.resources;
                if (linkedList != null && linkedList.remove(disposable)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        List list;
        // Entries are disposed after the lock is released, so their dispose code never runs while
        // this object's monitor is held.
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.resources;
            list = null;
            this.resources = null;
        }
        if (linkedList == null) {
            return;
        }
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            // A failing entry does not stop the loop: its Throwable is collected and the remaining
            // entries are still disposed.
            try {
                ((Disposable) it.next()).dispose();
            } catch (Throwable th) {
                MimeTypes.rethrowFatal(th);
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(th);
            }
        }
        if (list != null) {
            // A single failure is rethrown through ExceptionWrapper.wrapOrThrow. Two or more are
            // combined, so three failing entries yield one CompositeException holding three
            // causes.
            if (list.size() == 1) {
                throw ExceptionWrapper.wrapOrThrow((Throwable) list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        return this.disposed;
    }
}
