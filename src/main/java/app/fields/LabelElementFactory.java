/*
 * Creates a label element whose text is resolved from the core state when create is called, and
 * passes along the element context's scope and options unchanged.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;
import elements.ElementOptions;

import properties.ElementProperties;

import widgets.LabelElement;

public final class LabelElementFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    String label = ElementProperties.labelText.resolve(state);
    ElementOptions options = context.options;
    return new LabelElement(context.scope, label, options);
  }
}
