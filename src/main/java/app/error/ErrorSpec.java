/*
 * Base for error specs: subclasses pass an asset name, kept as errorCode, and supply their message
 * through getMessage.
 */
package app.error;

import app.asset.AssetName;

import app.reason.ErrorReason;

public abstract class ErrorSpec<T> {

  public final AssetName errorCode;

  public ErrorSpec(ErrorReason<T> errorReason, AssetName errorCode) {
    this.errorCode = errorCode;
  }

  public abstract String getMessage();
}
