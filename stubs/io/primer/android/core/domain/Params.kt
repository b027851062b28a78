// A stand-in for the Primer SDK's use-case parameter marker (not served by any registry).
package io.primer.android.core.domain

interface Params
