/*
 * Six final subclasses, each with no fields and one eagerly created instance. instanceof
 * distinguishes them reliably. Identity comparison with the instance fields works only if code
 * never calls the constructors, which are not private.
 */
package state;

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi;

@InternalIxsafenApi
public abstract class IxsafenState {

    public static final class Idle extends IxsafenState {
        public static final Idle instance = new Idle();
    }

    public static final class Loading extends IxsafenState {
        public static final Loading instance = new Loading();
    }

    public static final class Success extends IxsafenState {
        public static final Success instance = new Success();
    }

    public static final class Failure extends IxsafenState {
        public static final Failure instance = new Failure();
    }

    public static final class Cancelled extends IxsafenState {
        public static final Cancelled instance = new Cancelled();
    }

    public static final class Timeout extends IxsafenState {
        public static final Timeout instance = new Timeout();
    }
}
