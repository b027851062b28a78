package app.calvano

import com.google.gson.reflect.TypeToken
import io.bratavo.voi.photocapture.calvano.data.ThresholdsWrapper

/**
 * Its type is handed to Gson as the target type for ThresholdsWrapper.
 */
class ThresholdsTypeToken : TypeToken<ThresholdsWrapper>()
