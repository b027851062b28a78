// A stand-in for the Primer checkout SDK's error decision handler (not served); callers only pass it on.
package io.primer.android.completion

interface PrimerErrorDecisionHandler
