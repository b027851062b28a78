// A stand-in for the Primer checkout SDK's Klarna options (not served); callers set none.
package io.primer.android.data.settings

class PrimerKlarnaOptions
