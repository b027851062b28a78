/*
 * Error spec for failed init script precondition updates, with the InitScriptPreconditions default
 * asset name as error code and a constant message string.
 */
package app.error;

import app.asset.AssetName;
import app.asset.Precondition;

import app.sql.SqlExecutor;

public final class InitScriptPreconditionsFailed extends ErrorSpec<Precondition> {
  public final String message;

  public InitScriptPreconditionsFailed(SqlExecutor executor) {
    super(executor, AssetName.InitScriptPreconditions.DEFAULT);
    message = "failedToUpdateInitScriptPreconditions";
  }

  @Override public final String getMessage() {
    return message;
  }
}
