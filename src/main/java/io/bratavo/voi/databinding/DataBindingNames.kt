package io.bratavo.voi.databinding

/*
 * The data-binding classes of the app's layouts under the names the fragments import: each name
 * is the tree's binding base class that DataBinderMapperImpl creates for that layout (its
 * static inflate goes through the mapper).
 */

typealias FragmentQaBinding = app.databinding.TabPagerBinding
typealias FragmentQaPage1Binding = app.databinding.QaListBinding
typealias ItemFeatureBinding = app.databinding.QaItemBinding
typealias FragmentImpactDashboardBinding = app.databinding.ComposeBinding
typealias HomeSubfragmentHelpBinding = app.databinding.FragmentHostBinding3
typealias HomeSubfragmentPlayStoreRatingOfferBinding = app.databinding.FragmentContainerBinding
typealias HomeSubfragmentProfileBinding = app.databinding.FragmentContainerBinding2
typealias HomeSubfragmentRedeemReferralCodeBinding = app.databinding.FragmentContainerBinding3
typealias HomeSubfragmentScooterBoundCardV2Binding = app.databinding.FragmentContainerBinding4
typealias HomeSubfragmentSolvaRenBffBinding = app.databinding.FragmentContainerBinding5
typealias HomeSubfragmentSelectedVehiclesInfoBinding = app.databinding.FragmentContainerSimpleBinding
typealias HomeSubfragmentSelectedZoneInfoBinding = app.databinding.FragmentContainerBase
typealias HomeSubfragmentVehicleScanResolverBinding = app.databinding.FragmentContainerRoot
typealias VoiAlertDialogBinding = app.databinding.ActionBarBinding
typealias ItemAreasOnboardingBinding = app.databinding.OnboardingItemBinding
typealias ItemPriceComponentBinding = app.databinding.TwoTextBindingBase
typealias HomeSubfragmentB2bRegistrationBinding = app.databinding.FragmentHostBinding2
typealias HomeSubfragmentCurrentRideCardV2Binding = app.databinding.FragmentContainerBinding6
typealias ItemFeatureOverriderBinding = app.databinding.SettingItemBinding
