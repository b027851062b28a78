/*
 * Receives the three onboarding outcomes: success, user cancel, or error.
 */
package identityverification

public interface ValidationResultListener {
    public fun onSuccess()

    public fun onUserCancelled()

    public fun onError(message: String?)
}
