/*
 * A Factory whose get passes an array of two ViewFactory companions, CustomModalViewContainer and
 * BackStackContainer, to kotlin.collections.b_2.Y. It null-checks the result and returns it as a
 * Set. The shared instance lives in the nested Holder class.
 */
package modal.containers;

import util.check.Preconditions2;

import app.di2.Factory;

import com.squareup.workflow1.ui.backstack.BackStackContainer;
import com.jalrador.sdk2.inquiry.modal.CustomModalViewContainer;

import java.util.Set;

import registry.ViewFactory;

public final class ContainerSetProvider implements Factory {

  public static final class Holder {
    /**
     * JVM class initialization creates this once, when Holder is first accessed, so every later
     * read gets the same object.
     */
    public static final ContainerSetProvider instance = new ContainerSetProvider();
  }

  @Override
  public final Object get() {
    Set set = kotlin.collections.b_2.Y(new ViewFactory[]{CustomModalViewContainer.Companion, BackStackContainer.Companion});
    Preconditions2.checkNotNull(set);
    return (Set) set;
  }
}
