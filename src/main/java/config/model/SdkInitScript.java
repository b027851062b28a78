/*
 * Defines one shared instance built with the fixed string "sdk-init-script".
 */
package config.model;

public final class SdkInitScript extends ErrorReason.DeletionProhibitedError {

    public static final SdkInitScript SDK_INIT_SCRIPT = new SdkInitScript("sdk-init-script");

    public SdkInitScript(String str) {
        super(str);
    }
}
