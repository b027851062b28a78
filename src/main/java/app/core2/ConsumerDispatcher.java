package app.core2;

import app.common.ActionRunnable;

import androidx.compose.ui.node.r;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/**
 * A {@link BiConsumer} that dispatches a consumer to the given executor for processing with the
 * node value.
 */
public final class ConsumerDispatcher implements BiConsumer {
  public final r node;

  public ConsumerDispatcher(r node) {
    this.node = node;
  }

  @Override
  public final void accept(Object value, Object executor) {
    Consumer consumer = (Consumer) value;
    ((Executor) executor).execute(new ActionRunnable(6, consumer, node));
  }
}
