package primer2;

import payment.klarna.PrimerEventListener;

import io.primer.android.Primer;
import io.primer.android.components.PrimerHeadlessUniversalCheckout;

/**
 * Reads the Primer listener when the headless checkout has a listener set; the value is not used.
 */
public final class ClientSessionCheckAlt implements Runnable {

  @Override public void run() {
    // The value read is discarded; only the accessor calls themselves have any effect.
    if (PrimerHeadlessUniversalCheckout.Companion.a().c != null) {
      PrimerEventListener listener = Primer.Companion.a().a;
    }
  }
}
