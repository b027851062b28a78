/*
 * Factory whose get builds a new NumberUpdateAction on every call. Holder keeps a shared instance
 * that is created when Holder is first used.
 */
package app.capture2;

public final class ContentCardKeeper implements Yl.Factory {
  @Override public final Object get() {
    return new NumberUpdateAction();
  }

  public static final class Holder {
    public static final ContentCardKeeper INSTANCE = new ContentCardKeeper();
  }
}
