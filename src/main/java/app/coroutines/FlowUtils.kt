package app.coroutines

import app.functions5.GameLifecycleObserver.RuleKind

/** Written from its one caller, the rules page (app.functions5's RuleSection). */
object FlowUtils {
    /** The rules page's rows: each rule the group gives a text for, with its kind (which picks the icon); badge is read as the traffic-signs rule. */
    fun resolveRulesByCategory(helmet: String?, pavement: String?, alcohol: String?, shield: String?, badge: String?): List<Pair<RuleKind, String>> =
        listOfNotNull(
            helmet?.let { RuleKind.HELMET to it }, pavement?.let { RuleKind.PAVEMENT to it }, alcohol?.let { RuleKind.ALCOHOL to it },
            shield?.let { RuleKind.SHIELD to it }, badge?.let { RuleKind.TRAFFIC_SIGNS to it },
        )
}
