/*
 * Error spec for a failed message bridge update, using the MessageBridgeUpdate default asset name
 * as error code and a fixed message.
 */
package app.error;

import app.asset.AssetName;

import app.dispatch2.UiHelpers;

public final class MessageBridgeUpdateFailed extends ErrorSpec<String> {
  public final String message;

  public MessageBridgeUpdateFailed(UiHelpers errorReason) {
    super(errorReason, AssetName.MessageBridgeUpdate.DEFAULT);
    this.message = "failedToUpdateMessageBridge";
  }

  @Override public final String getMessage() {
    return this.message;
  }
}
