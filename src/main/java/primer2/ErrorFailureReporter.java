/*
 * Runnable that reports a checkout failure when run. It first sends two analytics events through
 * the error handler's a, then forwards the error to the headless checkout's listener c. The way
 * the error is forwarded depends on the payment-handling mode. The handler, error and optional
 * payment are all captured at construction.
 */
package primer2;

import collections.Maps;

import io.primer.android.analytics.data.models.MessageType;
import io.primer.android.analytics.data.models.Severity;
import io.primer.android.analytics.domain.models.MessageAnalyticsParams;
import io.primer.android.analytics.domain.models.SdkFunctionParams;
import io.primer.android.components.PrimerHeadlessUniversalCheckout;
import io.primer.android.components.implementation.completion.DefaultCheckoutErrorHandler;
import io.primer.android.data.settings.PrimerPaymentHandling;
import io.primer.android.domain.PrimerCheckoutData;
import io.primer.android.domain.error.models.PrimerError;
import io.primer.android.domain.payments.create.model.Payment;
import io.primer.android.paymentMethods.core.data.repository.DefaultPrimerHeadlessRepository$events$1$1;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class ErrorFailureReporter implements Runnable {

  public final DefaultCheckoutErrorHandler errorHandler;
  public final PrimerError error;
  public final Payment payment;

  public ErrorFailureReporter(DefaultCheckoutErrorHandler errorHandler, PrimerError error, Payment payment) {
    super();
    this.errorHandler = errorHandler;
    this.error = error;
    this.payment = payment;
  }

  @Override public void run() {
    DefaultCheckoutErrorHandler errorHandler = this.errorHandler;
    // Sends an SDK-function event named after onFailed, with errorId taken from error.i() and
    // errorDescription from error.g().
    errorHandler.a.b(new SdkFunctionParams("PrimerHeadlessUniversalCheckout.onFailed", Maps.mapOf(new Pair[] { new Pair("errorId", error.i()), new Pair("errorDescription", error.g()) })));
    // Sends a second event of type and severity ERROR, reusing g() as its message along with h()
    // and f().
    errorHandler.a.b(new MessageAnalyticsParams(MessageType.ERROR, error.g(), Severity.ERROR, error.h(), error.f()));
    // The listener is looked up at run time, so one set or cleared after construction still counts
    // here.
    DefaultPrimerHeadlessRepository$events$1$1 primerListener = PrimerHeadlessUniversalCheckout.Companion.a().c;
    PrimerPaymentHandling primerHandling = errorHandler.b.a.a;
    // A null mode makes the switch throw a NullPointerException before any listener is called.
    switch (primerHandling) {
      case AUTO:
        // With no listener, only the analytics events are sent.
        if (primerListener != null)
          primerListener.c(error, payment != null ? new PrimerCheckoutData(payment, null) : null);
        break;
      case MANUAL:
        // In manual mode the listener gets only the error, and the payment is not passed on.
        if (primerListener != null)
          primerListener.b(error);
        break;
      default:
        // Any other enum value throws, matching Kotlin's exhaustive when.
        throw new NoWhenBranchMatchedException();
    }
  }
}
