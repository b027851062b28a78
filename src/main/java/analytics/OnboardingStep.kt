package analytics

/** The stage of the rider's onboarding an [OnboardingStateChange] reports on. */
enum class OnboardingStep { ONBOARDING }
