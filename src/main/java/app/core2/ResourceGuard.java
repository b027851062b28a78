/*
 * Holds a Guard that tracks whether a resource was released. CloseGuardImpl delegates to Android's
 * CloseGuard, while NoOpGuard ignores every call. Callers mark the guard open on acquiring, close
 * it on release, and ask it to warn if close never happened.
 */
package app.core2;

import android.util.CloseGuard;

public final class ResourceGuard {

    public final Guard guard;

    public ResourceGuard(Guard guard) {
        this.guard = guard;
    }

    public static interface Guard {
        void warnIfNotClosed();
        void markOpen();
        void close();
    }

    public static final class CloseGuardImpl implements Guard {
        public final CloseGuard closeGuard;

        public CloseGuardImpl() {
            super();
            this.closeGuard = new CloseGuard();
        }

        @Override
        public void close() {
            this.closeGuard.close();
        }

        @Override
        public void markOpen() {
            // The string names the method expected to release the resource, and CloseGuard shows
            // it in its leak warning.
            this.closeGuard.open("close");
        }

        @Override
        public void warnIfNotClosed() {
            this.closeGuard.warnIfOpen();
        }
    }


    public static final class NoOpGuard implements Guard {
        @Override
        public void close() {
        }

        @Override
        public void markOpen() {
        }

        @Override
        public void warnIfNotClosed() {
        }
    }

}
