/*
 * Mutable holder for a java.security Provider, null until assigned.
 */
package security2;

import java.security.Provider;

public class SecurityProviderHolder {
   public Provider provider = null;
}
