/*
 * Error spec for a failed config update, using the ConfigUpdate default asset name as error code
 * and a fixed message.
 */
package app.error;

import app.asset.AssetName;

import config.model.ConfigFile;

import app.reason.BaseFeature;

public final class ConfigUpdateFailed extends ErrorSpec<ConfigFile> {
  public final String message;

  public ConfigUpdateFailed(BaseFeature errorReason) {
    super(errorReason, AssetName.ConfigUpdate.DEFAULT);
    this.message = "failedToUpdateConfig";
  }

  @Override public final String getMessage() {
    return this.message;
  }
}
