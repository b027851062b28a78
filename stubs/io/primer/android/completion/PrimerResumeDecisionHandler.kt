// A stand-in for the Primer checkout SDK's resume decision handler (not served); callers only receive it.
package io.primer.android.completion

interface PrimerResumeDecisionHandler
