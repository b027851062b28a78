/*
 * ResourceReader for the config asset, typed to ConfigFile and built on a ConfigExecutor, that
 * supplies one fixed failure key for the asset and one for the file.
 */
package app.startup.failures;

import app.asset.AssetName;
import config.model.ConfigFile;
import loaders.ConfigExecutor;

public final class ConfigReadFailure extends ResourceReader<ConfigFile> {
    public final String fileKey = "failedToReadConfigFile";
    public final String assetKey = "failedToReadConfigAsset";

    public ConfigReadFailure(ConfigExecutor configLoader) {
        super(configLoader, AssetName.Config.INSTANCE);
    }

    @Override // app.startup.failures.ResourceReader
    public final String getAssetTag() {
        return this.assetKey;
    }

    @Override // app.startup.failures.ResourceReader
    public final String getFileTag() {
        return this.fileKey;
    }
}
