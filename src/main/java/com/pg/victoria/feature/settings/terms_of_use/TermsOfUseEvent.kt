/*
 * Lists the user events the terms-of-use screen sends, here only the back click.
 */
package com.pg.victoria.feature.settings.terms_of_use

import com.pg.victoria.core.CoreBase

sealed class TermsOfUseEvent : CoreBase {
	object BackClicked : TermsOfUseEvent()
}
