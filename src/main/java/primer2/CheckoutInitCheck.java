/*
 * Runnable that only calls PrimerHeadlessUniversalCheckout.Companion.a() and ignores the result.
 */
package primer2;

import io.primer.android.components.PrimerHeadlessUniversalCheckout;

public final class CheckoutInitCheck implements Runnable {
  @Override
  public void run() {
    PrimerHeadlessUniversalCheckout.Companion.a();
  }
}
