/*
 * Builds one value each time a function object is called, with an integer kind choosing the
 * branch. Kinds other than 1 look up collaborators in a container through resolveDependency and
 * build a repository or delegate. Kind 1 updates the workflow's state instead. resolveDependency
 * walks the containers in order, returns the first result and otherwise throws with every lookup
 * error.
 */
package factories

import app.connection.ConnectionState
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import governmentid.GovernmentIdState
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.ipay88.di.IPay88Container
import io.primer.android.ipay88.implementation.configuration.data.repository.IPay88ConfigurationDataRepository
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.presentation.GetKlarnaAuthorizationSessionDataDelegate

/**
 * Lambdas selected by [kind]: 0 builds the iPay88 configuration repository, 1 refreshes the
 * connection state of the workflow's current state, anything else builds the Klarna
 * authorization session delegate.
 */
class DependencyProvider(
  private val target: Any,
  private val kind: Int,
) : () -> Any {
  override fun invoke(): Any = when (kind) {
    0 -> {
      val container = target as IPay88Container
      // The source is found by a string key, while the settings are found by their class name.
      val source = container.b().resolveDependency<BaseCacheDataSource<ConfigurationData, ConfigurationData>>(
        "CACHED_CONFIGURATION"
      )
      val settings = container.b().resolveDependency<PrimerSettings>(PrimerSettings::class.java.name)
      IPay88ConfigurationDataRepository(source, settings)
    }
    1 -> {
      val workflow = target as a_2
      // Only a Capture state has its connection state refreshed; any other state, or none, leaves
      // the workflow unchanged.
      val state = workflow.b.currentState() as? GovernmentIdState.Capture
      if (state != null) {
        workflow.b(
          state.copy(
            connectionState = if (workflow.s.isConnected()) ConnectionState.Connected else ConnectionState.Disconnected
          )
        )
      }
      // Kind 1 works only by side effect, so it returns Unit rather than a dependency.
      Unit
    }
    else -> GetKlarnaAuthorizationSessionDataDelegate(
      (target as KlarnaContainer).b().resolveDependency<ConfigurationRepository>(ConfigurationRepository::class.java.name)
    )
  }
}

/** Looks [T] up in every registered container and fails with the collected lookup errors when none provides it. */
private inline fun <reified T : Any> SdkContainer.resolveDependency(name: String): T {
  // A LinkedHashSet keeps errors in container order and drops repeated messages; a null message is
  // stored at most once.
  val errors = LinkedHashSet<String?>()
  for (container in a.values) {
    val resolved: T? = try {
      when (val factory = container.a[DependencyContainer.Key(name, T::class)]) {
        is Function0<*> -> factory() as T
        is Lazy<*> -> factory.value as T
        else -> error("Unregistered type ${T::class} for a key $name")
      }
    } catch (e: Exception) {
      errors.add(e.message)
      null
    }
    // The first container that resolves wins, so later containers cannot override an earlier
    // registration.
    if (resolved != null) return resolved
  }
  // The reversed order lists the last container's error first: errors A then B print as B -> A.
  throw IllegalStateException(
    "Unable to resolve type ${T::class.java.name} with dependency chain: ${errors.reversed().joinToString(" -> ")}"
  )
}
