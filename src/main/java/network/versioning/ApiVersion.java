/*
 * Runtime-retained method marker whose version string the interceptor reads by reflection.
 */
package network.versioning;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiVersion {
    String version();
}
