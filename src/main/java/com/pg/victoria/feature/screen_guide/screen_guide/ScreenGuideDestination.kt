/*
 * Screen guide destinations, each paired with a name string; ScreenGuideNavigateEvent carries one
 * to ScreenGuideViewModel, which returns it unchanged in a navigate state.
 */
package com.pg.victoria.feature.screen_guide.screen_guide

enum class ScreenGuideDestination(
    val destinationName: String,
) {
    APP_LANDING("App Landing"),
    DEVICE_SELECTOR("Device Selector"),
    LOGIN("Login"),
    PRIVACY_POLICY("Privacy Policy"),
    MULTI_SKU("Multi SKU"),
    DEVICE_SETUP("Device Setup"),
    SKIN_COMPATIBILITY("Skin Compatibility"),
    HOME("Home"),
    SETTINGS("Settings"),
    TREATMENT_PLAN_CREATION("Treatment Plan Creation"),
    DEVELOPMENT("Development")
}
