package app.backend.apicall

/** The rider's part in a group ride, which decides what the ride's pre-authorisation holds. */
enum class DalriTecRole {
    GROUP_RIDE_HOST,
    GROUP_RIDE_GUEST,
}
