package inquiry.steps.actions

import app.inquiry.components.Component

/**
 * Accepts every component.
 */
val acceptAllPredicate = AcceptAllPredicate@{ _: Component -> true }
