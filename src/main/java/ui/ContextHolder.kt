/*
 * Holds an Android Context in a single read-only property.
 */
package ui

import android.content.Context

class ContextHolder(val context: Context)
