package app.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Make sure you only use this annotation on class types or fields. Nothing else is supported.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface CardinalConfig {
    boolean Cardinal() default true;
    // Has no default, so every use of the annotation must set it.
    Class<?> configure();
}
