/*
 * Defines one shared instance, SDK_MESSAGE_BRIDGE, built with the fixed string
 * "sdk-message-bridge".
 */
package config.model;

public final class SdkMessageBridgeScript extends ErrorReason.DeletionProhibitedError {

    public static final SdkMessageBridgeScript SDK_MESSAGE_BRIDGE = new SdkMessageBridgeScript("sdk-message-bridge");

    public SdkMessageBridgeScript(String str) {
        super(str);
    }
}
