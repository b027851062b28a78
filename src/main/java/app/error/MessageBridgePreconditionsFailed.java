/*
 * Error spec for failed message bridge precondition updates, with the MessageBridgePreconditions
 * default asset name as error code and a constant message string.
 */
package app.error;

import app.asset.AssetName;
import app.asset.Precondition;

import app.sql.SqlExecutor;

public final class MessageBridgePreconditionsFailed extends ErrorSpec<Precondition> {
  public final String message;

  public MessageBridgePreconditionsFailed(SqlExecutor executor) {
    super(executor, AssetName.MessageBridgePreconditions.DEFAULT);
    message = "failedToUpdateMessageBridgePreconditions";
  }

  @Override public final String getMessage() {
    return this.message;
  }
}
