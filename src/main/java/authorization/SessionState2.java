/*
 * Models an authorization session's state as one of three final subclasses of an abstract base.
 * Each state carries a label string and an AuthorizationSessionData payload. IdleState.Idle is a
 * shared, ready-made idle value whose payload is null, while running and stopped states are built
 * per use with their own data.
 */
package authorization;

public abstract class SessionState2 {

    public static final Companion Companion = new Companion();

    public final String label;

    public final AuthorizationSessionData kind;

    public SessionState2(String label, AuthorizationSessionData kind) {
        this.label = label;
        this.kind = kind;
    }

    public static final class IdleState extends SessionState2 {

        public static final IdleState Idle = new IdleState("idle", null);

        public IdleState(String label, AuthorizationSessionData kind) {
            super(label, kind);
        }

    }

    public static final class RunningState extends SessionState2 {

        public RunningState(String label, AuthorizationSessionData kind) {
            super(label, kind);
        }
    }

    public static final class StoppedState extends SessionState2 {

        public StoppedState(String label, AuthorizationSessionData kind) {
            super(label, kind);
        }
    }

    public static final class Companion {
    }
}
