/*
 * Runtime-visible parameter annotation that carries an encoding name, which is "binary" when
 * omitted.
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
public @interface ContentEncoding {
    String encoding() default "binary";
}
