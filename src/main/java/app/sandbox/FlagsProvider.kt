/*
 * Factory that builds a new SandboxView on each get call, passing in the flags its provider
 * returns at that moment.
 */
package app.sandbox

import app.di2.Factory
import dagger.internal.Provider

class FlagsProvider(
  module: SandboxModule,
  private val flags: Provider<SandboxFlags>
): Factory<SandboxView> {

  override fun get(): SandboxView {

    return SandboxView(sandboxFlags = flags.get())
  }

}
