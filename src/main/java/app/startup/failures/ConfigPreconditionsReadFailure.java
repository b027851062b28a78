/*
 * ResourceReader for the config preconditions asset, read as Precondition values through a
 * SqlExecutor, that supplies one fixed failure key for an asset read and another for a file read.
 */
package app.startup.failures;

import app.asset.AssetName;
import app.asset.Precondition;
import storage.SqlExecutor;

public final class ConfigPreconditionsReadFailure extends ResourceReader<Precondition> {
    public final String filePreconditionsKey = "failedToReadConfigPreconditionsFile";
    public final String assetPreconditionsKey = "failedToReadConfigPreconditionsAsset";

    public ConfigPreconditionsReadFailure(SqlExecutor fileManager) {
        super(fileManager, AssetName.ConfigPreconditions.INSTANCE);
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
