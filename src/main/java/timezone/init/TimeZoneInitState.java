/*
 * Holds one static AtomicBoolean that starts false and can be changed atomically by any thread.
 */
package timezone.init;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeZoneInitState {

    public static final AtomicBoolean initialized = new AtomicBoolean();

}
