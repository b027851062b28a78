/*
 * A static initializer runs SharedUtils.enumEntries over the values() of eight SDK enum types, in
 * the listed order, when the class is first initialized. Only the result for the resource endpoint
 * enum is kept, in resourceEndpoints.
 */
package app.browser2;

import Av.SharedUtils;
import enums.EnumEntries2;

import com.selviren.mobile.sdk.api.KlarnaEnvironment;
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel;
import com.selviren.mobile.sdk.api.KlarnaRegion;
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint;
import com.selviren.mobile.sdk.api.KlarnaTheme;
import com.selviren.mobile.sdk.api.button.KlarnaButtonLabel;
import com.selviren.mobile.sdk.api.button.KlarnaButtonShape;
import com.selviren.mobile.sdk.api.button.KlarnaButtonTheme;

public final class KlarnaEnums {
    public static final EnumEntries2 resourceEndpoints;

    static {
        SharedUtils.enumEntries(KlarnaEnvironment.values());
        SharedUtils.enumEntries(KlarnaRegion.values());
        SharedUtils.enumEntries(KlarnaTheme.values());
        // resourceEndpoints is assigned in the middle of the block. A throw from any of the eight
        // calls fails class initialization, and a later access then gets NoClassDefFoundError.
        resourceEndpoints = SharedUtils.enumEntries(KlarnaResourceEndpoint.values());
        SharedUtils.enumEntries(KlarnaLoggingLevel.values());
        SharedUtils.enumEntries(KlarnaButtonTheme.values());
        SharedUtils.enumEntries(KlarnaButtonShape.values());
        SharedUtils.enumEntries(KlarnaButtonLabel.values());
    }
}
