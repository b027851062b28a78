package result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;

/**
 * Pairs a result with the {@link Status} of the operation that produced it.
 * @param <T> result type
 */
public final class Result2<T> {
    public final Status status;
    /**
     * Typed Object although the constructor takes T, so readers must cast back.
     */
    public final Object result;

    /**
     *
     * @param result the result data
     * @param status Status of the operation which returned this result
     */
    public Result2(T result, Status status) {
        // Neither argument is checked; both may be null.
        this.result = result;
        this.status = status;
    }


    /**
     * @see Objects#toStringHelper(Object)
     */
    @Override
    public final String toString() {
        return Objects.toStringHelper(this)
                .add("status", status)
                .add("result", result)
                .toString();
    }
}
