package rider

/** How experienced a rider says they are; the first-ride warning is for beginners. */
enum class ExperienceLevel {
    BEGINNER,
}
