/*
 * Method-level counterpart that takes several header names at once, with the same non-ASCII flag
 * defaulting to false.
 */
package app.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface HeaderNames {
    boolean allowUnsafeNonAsciiValues() default false;

    String[] value();
}
