package analytics

object InsuranceOpened : AnalyticsEvent3
