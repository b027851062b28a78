/*
 * Builds a list marker from the resolved state: a bullet element at the resolved bullet index when
 * the list type is BULLET, and a number element with text otherwise.
 */
package app.fields;

import app.core.CoreContext;

import elements.ElementContext;
import elements.ElementCreator;

import properties.ElementProperties;

import widgets.BulletElement;
import widgets.NumberElement;

public final class BulletOrNumberFactory implements ElementCreator {
  @Override public final Object create(ElementContext context, CoreContext state) {
    if (ElementProperties.ListType.BULLET == ElementProperties.listType.resolve(state)) {
      int level = ElementProperties.bulletIndex.resolve(state).intValue();
      return new BulletElement(context.scope, level);
    } else {
      // A resolved number 3 gives the text "3." followed by a non-breaking space, which keeps the
      // marker from wrapping away from its item.
      String content = String.valueOf(ElementProperties.numberValue.resolve(state)).concat(".\u00A0");
      return new NumberElement(context.scope, content);
    }
  }

}
