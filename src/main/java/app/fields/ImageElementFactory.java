/*
 * Creates an image element bound to the context's scope and reads nothing from the core state.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;

import widgets.ImageElement;

public final class ImageElementFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    return new ImageElement(context.scope);
  }
}
