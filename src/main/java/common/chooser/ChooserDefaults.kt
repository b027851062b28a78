package common.chooser

import app.dispatch2.IndexedLambda

object ChooserDefaults {

    /** Resolves, for a context, the activities listed by [ChooserItems]. */
    val activityQuery = IndexedLambda(3)

    /**
     * One shared DefaultConfig built from its constructor defaults.
     */
    val noop: DefaultConfig = DefaultConfig()

}
