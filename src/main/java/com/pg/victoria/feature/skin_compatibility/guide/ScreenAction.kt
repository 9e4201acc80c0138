/*
 * Defines the closed set of actions the guide screens can emit, grouped by screen: dialog,
 * skin-tone finding, gender, hair colour, skin test and body area, plus a standalone stop. Each
 * group is sealed, so a when over ScreenAction or over any one group can be exhaustive without an
 * else branch. The objects carry no data and are single instances, while the classes carry the
 * value the user chose.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent.ViewType
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor

sealed class ScreenAction : CoreBase {

    sealed class DialogAction : ScreenAction() {

        /**
         * errorType defaults to null, so any handler of this action must also cope with an error
         * dialog that has no error type.
         */
        class ErrorDialogAction(val errorType: ErrorType? = null) : DialogAction()

        object DismissAction : DialogAction()

        object CloseAction : DialogAction()

        object RetryAction : DialogAction()
    }

    sealed class FindSkinToneAction : ScreenAction() {

        object ShowIntroAction : FindSkinToneAction()

        object ShowResultAction : FindSkinToneAction()

        object ShowHelpAction : FindSkinToneAction()

        object ShowNextAction : FindSkinToneAction()
    }

    sealed class GenderAction : ScreenAction() {

        class SelectGenderAction(val gender: Gender) : GenderAction()
    }

    sealed class HairColorAction : ScreenAction() {
        object NewAreaAction : HairColorAction()
        class SelectHairColorAction(val hairColor: HairColor) : HairColorAction()
        object ContinueAction : HairColorAction()
    }

    object StopAction : ScreenAction()

    sealed class SkinTestAction : ScreenAction() {
        object StartSkinTestAction : SkinTestAction()
        object SkinTestNextAction : SkinTestAction()
        object SkinTestFlashAction : SkinTestAction()
        object SkinTestFinishAction : SkinTestAction()
    }

    sealed class BodyAreaAction : ScreenAction() {

        class SelectBodyAreaAction(val genderBodyArea: AreaSpec) : BodyAreaAction()

        class SelectViewTypeAction(val viewType: ViewType) : BodyAreaAction()
    }
}
