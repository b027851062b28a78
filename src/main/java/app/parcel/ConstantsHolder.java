/*
 * Exposes one shared instance of an empty nested Companion class.
 */
package app.parcel;

public final class ConstantsHolder {
  public static final Companion Companion = new Companion();
  public static final class Companion {}
}
