/*
 * Memberless marker for parameters, methods and fields, kept in class files but not visible to
 * reflection.
 */
package app.interop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ElementMarker {
}
