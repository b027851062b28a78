/*
 * Error spec for failed config precondition updates, with the ConfigPreconditions default asset
 * name as error code and a constant message string.
 */
package app.error;

import app.asset.AssetName;
import app.asset.Precondition;

import app.sql.SqlExecutor;

public final class ConfigPreconditionsFailed extends ErrorSpec<Precondition> {
  public final String message;

  public ConfigPreconditionsFailed(SqlExecutor executor) {
    super(executor, AssetName.ConfigPreconditions.DEFAULT);
    message = "failedToUpdateConfigPreconditions";
  }

  @Override public final String getMessage() {
    return message;
  }
}
