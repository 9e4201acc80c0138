/*
 * Click callback that sends the singleton MarketingNone event, which carries no opt id, to the
 * marketing handler.
 */
package com.pg.victoria.feature.registration.create_password

private class MarketingNoneSelected(
    private val onCheckBoxMarketingContent: (CreatePasswordEvent.MarketingContentEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onCheckBoxMarketingContent(
            CreatePasswordEvent.MarketingContentEvent.MarketingNone
        )
    }
}
