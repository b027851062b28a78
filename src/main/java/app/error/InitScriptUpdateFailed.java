/*
 * Error spec for a failed init script update, using the InitScriptUpdate default asset name as
 * error code and a fixed message.
 */
package app.error;

import app.asset.AssetName;

import app.dispatch2.UiHelpers;

public final class InitScriptUpdateFailed extends ErrorSpec<String> {
  public final String message;

  public InitScriptUpdateFailed(UiHelpers errorReason) {
    super(errorReason, AssetName.InitScriptUpdate.DEFAULT);
    this.message = "failedToUpdateInitScript";
  }

  @Override public final String getMessage() {
    return this.message;
  }
}
