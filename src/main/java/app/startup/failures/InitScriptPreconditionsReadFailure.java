/*
 * ResourceReader for the init script preconditions asset, read as Precondition values through a
 * SqlExecutor, that supplies one fixed failure key for an asset read and another for a file read.
 */
package app.startup.failures;

import app.asset.AssetName;
import app.asset.Precondition;
import storage.SqlExecutor;

public final class InitScriptPreconditionsReadFailure extends ResourceReader<Precondition> {
    public final String filePreconditionsKey = "failedToReadInitScriptPreconditionsFile";
    public final String assetPreconditionsKey = "failedToReadInitScriptPreconditionsAsset";

    public InitScriptPreconditionsReadFailure(SqlExecutor fileManager) {
        super(fileManager, AssetName.InitScriptPreconditions.INSTANCE);
    }

    @Override // app.startup.failures.ResourceReader
    public final String getAssetTag() {
        return this.assetPreconditionsKey;
    }

    @Override // app.startup.failures.ResourceReader
    public final String getFileTag() {
        return this.filePreconditionsKey;
    }
}
