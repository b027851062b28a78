/*
 * Creates a spacer element and uses neither the element context nor the core state.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;

import widgets.SpacerElement;

public final class SpacerElementFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    return new SpacerElement();
  }
}
