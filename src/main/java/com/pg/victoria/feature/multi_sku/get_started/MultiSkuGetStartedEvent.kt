/*
 * Defines the fixed set of one-off events for the multi-SKU get-started flow; each is a singleton
 * object, so a when over the sealed class can cover every case without an else branch.
 */
package com.pg.victoria.feature.multi_sku.get_started

import com.pg.victoria.core.CoreBase

sealed class MultiSkuGetStartedEvent : CoreBase {
   object BackEvent : MultiSkuGetStartedEvent()

   object CancelEvent : MultiSkuGetStartedEvent()

   object CloseEvent : MultiSkuGetStartedEvent()

   object ConfirmEvent : MultiSkuGetStartedEvent()

   object ContinueEvent : MultiSkuGetStartedEvent()

   object DismissEvent : MultiSkuGetStartedEvent()

   object RefreshEvent : MultiSkuGetStartedEvent()

   object RetryEvent : MultiSkuGetStartedEvent()
}
