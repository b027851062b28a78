/*
 * Creates a text element bound to the context's scope and reads nothing from the core state.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;

import widgets.TextElement;

public final class TextElementFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    return new TextElement(context.scope);
  }
}
