/*
 * Groups ride plans under one plan category and adds an isNew flag.
 */
package ride.pass

data class RidePlanGroup(
	val category: PlanCategory,
	val isNew: Boolean,
	val ridePlansList: ArrayList<RidePlan>,
)
