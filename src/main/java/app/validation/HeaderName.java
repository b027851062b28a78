/*
 * Runtime-visible parameter annotation that names a header. value is required, and the non-ASCII
 * flag defaults to false.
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
public @interface HeaderName {
    boolean allowUnsafeNonAsciiValues() default false;

    String value();
}
