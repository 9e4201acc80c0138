/*
 * Click callback that builds a new MarketingOptIn event from the bound Opt's optId on each click
 * and passes it to the marketing handler.
 */
package com.pg.victoria.feature.registration.create_password

import com.pg.victoria.model.cms.Opt

private class MarketingOptInClick(
    private val onCheckBoxMarketingContent: (CreatePasswordEvent.MarketingContentEvent) -> Unit,
    private val opt: Opt
):() -> Unit {
    override fun invoke() {
        onCheckBoxMarketingContent(CreatePasswordEvent.MarketingContentEvent.MarketingOptIn(opt.optId))
    }
}
