/*
 * Binds a fixed index to a one-argument callback, so the callback can run as a no-argument
 * function that passes the boxed index and returns Unit.
 */
package app.compose.content;

import kotlin.Unit;

public final class IndexedCallback implements kotlin.jvm.functions.Function0 {
  public final kotlin.jvm.functions.Function1 callback;

  public final int index;

  public IndexedCallback(kotlin.jvm.functions.Function1 callback, int index) {
    this.callback = callback;
    this.index = index;
  }

  @Override
  public java.lang.Object invoke() {
    java.lang.Object boxedIndex = Integer.valueOf(index);
    callback.invoke(boxedIndex);
    return Unit.INSTANCE;
  }
}
