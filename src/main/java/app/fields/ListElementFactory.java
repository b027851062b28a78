/*
 * Creates a list element bound to the context's scope and reads nothing from the core state.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;

import widgets.ListElement;

public final class ListElementFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    return new ListElement(context.scope);
  }
}
