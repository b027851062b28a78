package app.calvano

import com.google.common.reflect.c_2
import io.bratavo.voi.photocapture.calvano.data.ThresholdsWrapper

/**
 * Its b value is handed to Gson as the target type for ThresholdsWrapper.
 */
class ThresholdsTypeToken : c_2<ThresholdsWrapper>()
