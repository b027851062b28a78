/*
 * Function adapter that casts its single argument to a Warning, hands it to the repository's
 * static j method and returns that result.
 */
package app.tellaro;

import com.netcetera.threeds.sdk.api.security.Warning;

import io.primer.android.threeds.data.repository.NetceteraThreeDsServiceRepository;

import kotlin.jvm.functions.Function1;

public final class WarningMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return NetceteraThreeDsServiceRepository.j((Warning) obj);
    }
}
