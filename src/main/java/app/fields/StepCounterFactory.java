/*
 * Creates a step counter element for the context's scope, using the step count resolved from the
 * core state and narrowed to an int.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;

import properties.ElementProperties;

import widgets.StepCounterElement;

public final class StepCounterFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    int stepCount = ElementProperties.stepCount.resolve(state).intValue();
    return new StepCounterElement(context.scope, stepCount);
  }
}
