package containers

import android.view.ViewGroup

/** Holds the container view of a screen's main content. */
class ContainerHelper(val container: ViewGroup)
