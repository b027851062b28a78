/*
 * Parameter annotation that holds only a non-ASCII flag, false unless set, and can be read by
 * reflection at runtime.
 */
package app.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@Documented
public @interface NonAsciiAllowed {
    boolean allowUnsafeNonAsciiValues() default false;
}
