package app.webview3

/** The pages the in-app web view opens; WebViewModel maps each to its address and whether it needs the rider's token. */
enum class WebDestination {
    HYRE,
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY_V1,
    PRIVACY_POLICY_V2,
    IMPACT_DASHBOARD,
    HELP_CHATBOT,
    TAXI,
}
