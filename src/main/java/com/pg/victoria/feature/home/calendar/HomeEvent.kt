/*
 * Declares the home calendar events as a sealed hierarchy under CoreBase, grouped into OTA, main
 * content and skin test result branches. Every level is sealed, so a when over HomeEvent or over
 * any branch can be exhaustive without an else. Most leaves are singleton objects that carry no
 * data.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.core.CoreBase
import java.time.LocalDate

sealed class HomeEvent : CoreBase {

    sealed class OtaEvent : HomeEvent() {
        object StartOtaUpdate : OtaEvent()
        object CancelOtaUpdate : OtaEvent()
    }

    sealed class MainContentEvent : HomeEvent() {
        /**
         * DateSelected is the only event that carries a value, the chosen LocalDate.
         */
        class DateSelected(val date: LocalDate) : MainContentEvent()
        object TutorialDismissed : MainContentEvent()
        object CloseTapped : MainContentEvent()
        object OpenSkinTest : MainContentEvent()

        sealed class SkippedSessions : MainContentEvent() {
            /**
             * These fieldless leaves are plain classes, not objects, so each instance equals only
             * itself: SkippedSessionsShown() == SkippedSessionsShown() is false. Match them with
             * is, not ==.
             */
            class SkippedSessionsShown : SkippedSessions()
            class SkippedSessionsDismissed : SkippedSessions()
        }

        sealed class SessionSelection : MainContentEvent() {
            class SessionSelected : SessionSelection()
        }

        sealed class TermsOfUseAcceptance : MainContentEvent() {
            object TermsOfUseAccepted : TermsOfUseAcceptance()
        }

        sealed class TermsOfUse : MainContentEvent() {
            class TermsOfUseDismissed : TermsOfUse()
            class TermsOfUseOpened : TermsOfUse()
        }
    }

    sealed class SkinTestResultEvent : HomeEvent() {
        object SkinTestResultLoaded : SkinTestResultEvent()

        sealed class SkinTestResultAction : SkinTestResultEvent() {
            object SkinTestRetry : SkinTestResultAction()
            object SkinTestRedness : SkinTestResultAction()

            object SkinTestShare : SkinTestResultAction()

            object SkinTestContactSupport : SkinTestResultAction()
        }

        sealed class SkinTestDialog : SkinTestResultEvent() {
            object SkinTestClose : SkinTestDialog()
            object SkinTestDone : SkinTestDialog()
            object SkinTestCancel : SkinTestDialog()
            object SkinTestStart : SkinTestDialog()
            object SkinTestDismissCountdown : SkinTestDialog()
        }
    }
}
