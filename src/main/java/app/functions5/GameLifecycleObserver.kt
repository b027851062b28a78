package app.functions5

import androidx.lifecycle.ViewModel
import app.geo.AreaStatusProvider
import app.geo.MinimumRiderAge

/**
 * The rules page's view model (RulesScreen's), written from its caller: the zone's rule group, titled with the zone's name,
 * with its minimum rider age for both vehicle kinds (eighteen where the zone names none, as the tree's older
 * RulesOnboardingViewModel falls back). This version's zone data carries no rule texts, so the texts are null.
 */
class GameLifecycleObserver(geoData: AreaStatusProvider) : ViewModel() {
    val ruleGroup: RuleGroup = geoData.getState().value.let { zone ->
        val age = zone?.minimumAgeRequirement ?: MinimumRiderAge.EIGHTEEN
        RuleGroup(zone?.name.orEmpty(), null, null, null, null, null, age, age)
    }

    data class RuleGroup(
        val title: String,
        val helmet: String?,
        val pavement: String?,
        val alcohol: String?,
        val shield: String?,
        val badge: String?,
        val scooterAge: MinimumRiderAge,
        val ebikeAge: MinimumRiderAge,
    )

    enum class RuleKind { MIN_AGE_SCOOTER, MIN_AGE_EBIKE, TRAFFIC_SIGNS, HELMET, ALCOHOL, PAVEMENT, ONE_PERSON, SHIELD }
}
