/*
 * ResourceReader for the message bridge script, read as a String through a UiHelpers loader, that
 * supplies fixed keys for a failed asset read and a failed file read.
 */
package app.startup.failures;

import app.asset.AssetName;
import app.dispatch2.UiHelpers;

public final class MessageBridgeReadFailure extends ResourceReader<String> {
    public final String fileKey = "failedToReadMessageBridgeFile";
    public final String assetKey = "failedToReadMessageBridgeAsset";

    public MessageBridgeReadFailure(UiHelpers scriptLoader) {
        super(scriptLoader, AssetName.MessageBridge.INSTANCE);
    }

    @Override // app.startup.failures.ResourceReader
    public final String getAssetTag() {
        // Key for the asset side; the file side comes from getFileTag.
        return this.assetKey;
    }

    @Override // app.startup.failures.ResourceReader
    public final String getFileTag() {
        return this.fileKey;
    }
}
