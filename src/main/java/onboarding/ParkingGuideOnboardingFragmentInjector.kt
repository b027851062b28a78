package onboarding

/**
 * The fragment component's side of ParkingGuideOnboardingFragment (Hilt's generated injector under this name),
 * written from its caller: Hilt_ParkingGuideOnboardingFragment only checks that the component is one, as the
 * fragment has nothing injected.
 */
interface ParkingGuideOnboardingFragmentInjector
