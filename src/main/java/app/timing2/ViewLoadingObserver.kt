/*
 * Marker interface that takes on ContextCallbacks and adds nothing.
 */
package app.timing2

import app.util4.ContextCallbacks

interface ViewLoadingObserver : ContextCallbacks
