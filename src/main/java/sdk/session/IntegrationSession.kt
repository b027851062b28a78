/*
 * Wraps a Klarna integration as a ResolvedFeature. It pairs a new controller, built from the
 * integration and its identifiers, with a new PaymentViewImpl, and exposes a RuntimeHandle as its
 * configuration feature.
 */
package sdk.session

import app.klarna.Integration
import app.klarna.IntegrationIdentifiers
import app.klarna.KlarnaIntegrationController
import df.PaymentViewImpl
import fe.ResolvedFeature
import qf.RuntimeHandle
import sdk.config.ConfigurationFeature

/**
 * Wrap existing SDK as Feature
 */
class IntegrationSession(integration: Integration.KlarnaIntegration, identifiers: IntegrationIdentifiers?)
    : ResolvedFeature<KlarnaIntegrationController, PaymentViewImpl>(
        KlarnaIntegrationController(integration, identifiers,), PaymentViewImpl()
),
        IntegrationFeature {

    /**
     * Created once per session, so every getRuntimeHandle call returns the same instance.
     */
    val handler = RuntimeHandle(this)

    override fun getRuntimeHandle(): ConfigurationFeature {
        return handler
    }
}
