/*
 * ResourceReader for the init script, read as a String through a UiHelpers loader, that supplies
 * fixed keys for a failed asset read and a failed file read.
 */
package app.startup.failures;

import app.asset.AssetName;
import app.dispatch2.UiHelpers;

public final class InitScriptReadFailure extends ResourceReader<String> {
    public final String fileKey = "failedToReadInitScriptFile";
    public final String assetKey = "failedToReadInitScriptAsset";

    public InitScriptReadFailure(UiHelpers scriptLoader) {
        super(scriptLoader, AssetName.InitScript.INSTANCE);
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
