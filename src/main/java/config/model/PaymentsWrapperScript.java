/*
 * Defines one shared instance, PAYMENTS_WRAPPER, built with the fixed string
 * "kp-payments-wrapper".
 */
package config.model;

public final class PaymentsWrapperScript extends ErrorReason.DeletionProhibitedError {

    public static final PaymentsWrapperScript PAYMENTS_WRAPPER = new PaymentsWrapperScript("kp-payments-wrapper");

    public PaymentsWrapperScript(String str) {
        super(str);
    }
}
