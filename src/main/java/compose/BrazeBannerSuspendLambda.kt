package compose

/**
 * FaqInfoPageFragment's component, written from its one caller (Hilt_FaqInfoPageFragment casts the fragment
 * component to it on attach): that fragment has nothing to inject, so it declares nothing.
 */
interface BrazeBannerSuspendLambda
