/*
 * Defines the app's navigation destinations as a sealed hierarchy. Each object carries a route
 * pattern, and the objects are grouped into sealed subclasses. Objects that take arguments expose
 * a buildRoute that fills the pattern's {placeholders}. Most builders turn typed arguments into
 * text with kotlinx Json.encodeToString, passwords and first names go through encodeUrlSafeBase64,
 * and emails are inserted as given. The receiving side must read each segment back with the
 * matching decoding and type, so a pattern and its builder have to change together.
 */
package com.pg.victoria.navigation

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.encodeUrlSafeBase64
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.common.serializer.UUIDSerializer
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.navigation.backstack_param.DeviceSetupBackstackParam
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

/**
 * route is the pattern with its {placeholders} left in; every buildRoute below returns a filled-in
 * string in the same shape, so the two must keep the same segment order and separators.
 */
sealed class AppRoute(val route: String) {

    companion object {}

    // Wifi setup
    sealed class IplRoute(route: String) : AppRoute(route) {
        object WifiIntroductionRoute : IplRoute("ST-V")
        object WifiSetupRoute : IplRoute("ST-W")
        object WifiSetupCompletedRoute : IplRoute("ST-E")
        object WifiSetupConnectionFailedRoute : IplRoute("ST-X/{email}") {
            fun buildRoute(emailArg: String) = "ST-X/$emailArg"
        }
        object WifiSetupInternetFailedRoute : IplRoute("ST-AE")
        object WifiSetupUpdateFailedRoute : IplRoute("ST-AD/{email}") {
            fun buildRoute(emailArg: String) = "ST-AD/$emailArg"
        }
        object WifiSetupMacAlreadyRegistered : IplRoute("ST-AC")
    }

    sealed class ClRoutes(route: String) : AppRoute(route) {
        object ClMRoute : ClRoutes("CL-G")
    }

    sealed class AlRoutes(route: String) : AppRoute(route) {
        object AhSRoute : AlRoutes("AL-A")
        /**
         * Its pattern starts with the same "AL-E" text that AhERoutes.AhGRoute uses alone; only
         * the extra /{deviceName} segment tells them apart.
         */
        object AlRRoute : AlRoutes("AL-E/{deviceName}") {
            fun buildRoute(deviceName: String) = "AL-E/$deviceName"
        }
    }

    sealed class AdRoutes(route: String) : AppRoute(route) {
        object AlLRoute : AdRoutes("AD-A")
    }

    sealed class StIplRoutes(route: String) : AppRoute(route) {
        // Declared in this group but belongs to the device setup routes
        object StLRoute : DsRoutes("ST-L?iplModeOnBack={iplModeOnBack}?iplWifiState={iplWifiState}") {
            fun buildRoute(
                iplMode: IplDeviceMode? = null,
                wifiState: IplDeviceData.IplDeviceWifiState? = null,
            ): String {
                // A null argument of a nullable type encodes to the JSON literal null, so
                // buildRoute() with both defaults returns
                // "ST-L?iplModeOnBack=null?iplWifiState=null".
                val encodedIplMode = Json.encodeToString(iplMode)
                val encodedWifiState = Json.encodeToString(wifiState)
                // Uses the same '?' between the two parameters as the pattern above; the two
                // strings must stay identical in layout.
                return "ST-L?iplModeOnBack=$encodedIplMode?iplWifiState=$encodedWifiState"
            }
        }
        object FtPRoute : StIplRoutes("ST-K")
    }

    sealed class AhERoutes(route: String) : AppRoute(route) {
        object AhERoute : AhERoutes("AL-D")
        object AhGRoute : AhERoutes("AL-E")
    }

    sealed class DsRoutes(route: String) : AppRoute(route) {
        object DsIRoute : DsRoutes("DS-I")
        object DsAiRoute : DsRoutes("DS-AI")
        object DsERoute : DsRoutes("DS-E")
        object FpLRoute : DsRoutes("FP-A-DS")
        object DsARoute : DsRoutes("DS-A")
        object DsHRoute : DsRoutes("DS-H")
        object FpKRoute : DsRoutes("FP-B-DS/{email}") {
            fun buildRoute(emailArg: String) = "FP-B-DS/$emailArg"
        }
    }

    sealed class AlBRoutes(route: String) : AppRoute(route) {
        object AlKRoute : AlBRoutes("AL-B")
    }

    // Plan
    sealed class FtRoutes(route: String) : AppRoute(route) {
        object FtERoute : FtRoutes("FT-E")
        object FtAbRoute : FtRoutes("FT-AB")
        object FtIPlanRoute : FtRoutes("FT-I?planUpdateReason={planUpdateReason}") {
            fun buildRoute(updateReason: TreatmentPlanUpdateReason?): String {
                // A null reason still yields text, giving "FT-I?planUpdateReason=null", so the
                // destination has to accept the literal null.
                val encodedUpdateReason = Json.encodeToString(updateReason)
                return "FT-I?planUpdateReason=$encodedUpdateReason"
            }
        }
        /**
         * Has a {recommendedHead} placeholder but declares no buildRoute, so any caller filling it
         * composes the string itself.
         */
        object FtDHeadRoute : FtRoutes("FT-D?recommendedHead={recommendedHead}")
        object FtARoute : FtRoutes("FT-A")
        object FtGRoute : FtRoutes("FT-G")
        object FtCRoute : FtRoutes("FT-C")
        object FtHRoute : FtRoutes("FT-H")
        object FtQRoute : FtRoutes("FT-Q")

        // Progress
        object OtBRoute : FtRoutes("OT-B?planUpdateReason={planUpdateReason}?planBodyPart={planBodyPart}") {
            /**
             * Encodes both values the same way as ScreenRoutes.ProgressRoute.buildRoute; with two
             * nulls it returns "OT-B?planUpdateReason=null?planBodyPart=null".
             */
            fun buildRoute(updateReason: TreatmentPlanUpdateReason?, bodyPart: BodyPart?): String {
                val encodedUpdateReason = Json.encodeToString(updateReason)
                val encodedBodyPart = Json.encodeToString(bodyPart)
                return "OT-B?planUpdateReason=$encodedUpdateReason?planBodyPart=$encodedBodyPart"
            }
        }
    }

    sealed class AhBRoutes(route: String) : AppRoute(route) {
        object AhBRoute : AhBRoutes("AL-C")
    }

    sealed class ClARoutes(route: String) : AppRoute(route) {
        object ClARoute : ClARoutes("CL-A")
    }

    sealed class FpRoutes(route: String) : AppRoute(route) {
        object FpCRoute : FpRoutes("FP-C/{email}/{password}/{shouldPerformLogin}") {
            fun buildRoute(emailArg: String, passwordArg: String, shouldPerformLogin: Boolean?) =
                "FP-C/$emailArg/${passwordArg.encodeUrlSafeBase64()}/$shouldPerformLogin"
        }
        object FpARoute : FpRoutes("FP-A")
        object LiARoute : FpRoutes("LI-A")
        object FpBEmailRoute : FpRoutes("FP-B/{email}") {
            fun buildRoute(emailArg: String) = "FP-B/$emailArg"
        }
        /**
         * Has the same "AL-B" string as AlBRoutes.AlKRoute, so comparing route strings alone
         * cannot tell these two objects apart.
         */
        object AlBFpRoute : FpRoutes("AL-B")
    }

    sealed class CaDRoutes(route: String) : AppRoute(route) {
        object CaDRoute : CaDRoutes("CA-D")
    }

    sealed class MsRoutes(route: String) : AppRoute(route) {
        object FpJRoute : MsRoutes("FP-A-MS")
        object MsERoute : MsRoutes("MS-C/{headList}") {
            /**
             * The whole list becomes one JSON array in a single path segment; an empty list gives
             * "MS-C/[]".
             */
            fun buildRoute(headTypeList: List<HeadType>): String {
                return "MS-C/${Json.encodeToString(headTypeList)}"
            }
        }
        object MsBRoute : MsRoutes("MS-B")
        object Ms71Route : MsRoutes("MS-7.1")
        object MsHRoute : MsRoutes("MS-A")
        object FpHRoute : MsRoutes("FP-B-MS/{email}") {
            fun buildRoute(emailArg: String) = "FP-B-MS/$emailArg"
        }
        object StAMultiSkuRoute : MsRoutes("ST-A/{fromMultiSku}") {
            /**
             * The Boolean is written as true or false, for example "ST-A/true", which the
             * destination parses back from the {fromMultiSku} segment.
             */
            fun buildRoute(fromMultiSku: Boolean) = "ST-A/$fromMultiSku"
        }
    }

    sealed class OuRoutes(route: String) : AppRoute(route) {
        object Ou32Route : OuRoutes("OU-3.2")
        object Ou3bRoute : OuRoutes("OU-B")
        object Ou3cRoute : OuRoutes("OU-C")
    }

    sealed class CaNoticeRoutes(route: String) : AppRoute(route) {
        object CaNoticeRoute : CaNoticeRoutes("CA-Notice")
    }

    sealed class PlRoutes(route: String) : AppRoute(route) {
        object PlARoute : PlRoutes("PL-A")
    }

    sealed class CaRoutes(route: String) : AppRoute(route) {
        object CaFRoute : CaRoutes("CA-C/{email}/{password}") {
            /**
             * Only the password is Base64 encoded; the email stays readable in the path.
             */
            fun buildRoute(emailArg: String, passwordArg: String) = "CA-C/$emailArg/${passwordArg.encodeUrlSafeBase64()}"
        }
        object CaBRoute : CaRoutes("CA-B/{email}/{firstName}") {
            /**
             * The first name is Base64 encoded like the passwords here, while the email is
             * inserted unchanged.
             */
            fun buildRoute(emailArg: String, firstNameArg: String) = "CA-B/$emailArg/${firstNameArg.encodeUrlSafeBase64()}"
        }
        object CaERoute : CaRoutes("CA-A")
    }

    // Root routes; icon and title are set only for bottom navigation entries
    sealed class ScreenRoutes(route: String, val icon: Int = 0, val title: Int = 0) : AppRoute(route) {
        object AccountInformationRoute : ScreenRoutes("accountInformationRoot")
        object AllTreatmentsRoute : ScreenRoutes("allTreatmentsRoot")
        object AppLandingRoute : ScreenRoutes("appLandingRoot")
        object AreaDetailsRoute : ScreenRoutes("areaDetailsRoot/{gender}/{bodyPart}/{treatmentPhase}/{completedSessions}") {
            /**
             * Fills the four segments in pattern order, each as its own JSON text. An empty
             * completedSessions list ends the route with "/[]".
             */
            fun buildRoute(
                gender: Gender,
                bodyPart: BodyPart,
                treatmentPhase: TreatmentPhase,
                completedSessions: List<SessionData>,
            ) = "areaDetailsRoot/${Json.encodeToString(gender)}/${Json.encodeToString(bodyPart)}/" +
                "${Json.encodeToString(treatmentPhase)}/${Json.encodeToString(completedSessions)}"
        }
        object IplDeviceSetupRoute : ScreenRoutes("deviceConnectivityRoot")
        object DeviceSelectorRoute : ScreenRoutes("deviceSelectorRoot")
        object DeviceSetupRoute : ScreenRoutes("deviceSetupRoot/{backstackInfo}") {
            /**
             * A null backstackParam skips encoding, and string interpolation turns the null into
             * text, so the result is "deviceSetupRoot/null".
             */
            fun buildRoute(backstackParam: DeviceSetupBackstackParam?): String {
                val backstackInfo = backstackParam?.let { Json.encodeToString(it) }
                return "deviceSetupRoot/$backstackInfo"
            }
        }
        object DiscoveryServiceNotAvailableRoute : ScreenRoutes("discoveryServiceNotAvailableRoot")
        object FirstTreatmentRoute : ScreenRoutes("firstTreatmentRoot/{fullTreatmentPlan}/{sessionId}") {
            /**
             * java.util.UUID has no serializer of its own in kotlinx.serialization, so
             * UUIDSerializer is passed explicitly; the plan is serialized whole into one segment.
             */
            fun buildRoute(fullTreatmentPlan: FullTreatmentPlan, sessionId: UUID) =
                "firstTreatmentRoot/${Json.encodeToString(fullTreatmentPlan)}/${Json.encodeToString(UUIDSerializer, sessionId)}"
        }
        object ForceUpdateRoute : ScreenRoutes("forceUpdateRoot")
        object HomeRoute : ScreenRoutes("homeRoot", R.drawable.ic_nav_plan, R.string.bottom_navigation_plan)
        object InitRoute : ScreenRoutes("initRoot")
        object LoginRoute : ScreenRoutes("loginRoot")
        object MarketingConsentRoute : ScreenRoutes("marketingConsentRoot")
        object MultiSkuRoute : ScreenRoutes("multiSkuRoot")
        object OtaRoute : ScreenRoutes("otaRoot")
        object PrivacyNoticeRoute : ScreenRoutes("privacyNotice")
        object ProgressRoute :
            ScreenRoutes(
                "progressRoot?planUpdateReason={planUpdateReason}?planBodyPart={planBodyPart}",
                R.drawable.ic_nav_progress,
                R.string.bottom_navigation_progress,
            ) {
            /**
             * Produces the same query layout as FtRoutes.OtBRoute, with '?' between the
             * parameters. Null arguments come out as the literal null.
             */
            fun buildRoute(updateReason: TreatmentPlanUpdateReason?, bodyPart: BodyPart?): String {
                return "progressRoot?planUpdateReason=${Json.encodeToString(updateReason)}?planBodyPart=${
                    Json.encodeToString(
                        bodyPart
                    )
                }"
            }
        }
        object RegistrationRoute : ScreenRoutes("registrationRoot")
        object ScreenGuideRoute : ScreenRoutes("screenGuideRoot")
        object SettingsRoute : ScreenRoutes("settingsRoot", R.drawable.ic_nav_settings, R.string.bottom_navigation_settings)
        object SettingsDeviceHeadsRoute : ScreenRoutes("settingsDeviceHeadsRoot")
        object SettingsLegalRoute : ScreenRoutes("settingsLegalRoot")
        object SettingsSingleSubPagesRoute : ScreenRoutes("settingsSingleSubPagesRoot")
        object SettingsSupportRoute : ScreenRoutes("settingsSupport")
        object SkinCompatibilityRoute : ScreenRoutes("skinCompatibilityRoot")
        /**
         * The energy level travels as its JSON encoding in a single path segment.
         */
        object SkinTestRoute : ScreenRoutes("skinTestRoot/{suggestedEnergyLevel}") {
            fun buildRoute(suggestedEnergyLevel: EnergyLevel) =
                "skinTestRoot/${Json.encodeToString(suggestedEnergyLevel)}"
        }
        object StandaloneTreatmentRoute : ScreenRoutes("standaloneTreatmentRoot")
        object TermsOfUseRoute : ScreenRoutes("termsOfUseRoot")
        object TreatmentPlanCreationRoute : ScreenRoutes("treatmentPlanCreationRoot")
        object VideoPlayerRoute : ScreenRoutes("videoPlayerRoot")
    }

    sealed class GuideRoutes(route: String) : AppRoute(route) {
        object GuideDebugLogsRoute : GuideRoutes("guideDebugLogs")
        object OneTrustTestingRoute : GuideRoutes("oneTrustTesting")
        object GuideMainRoute : GuideRoutes("guideMain")
        object GuideDevRoute : GuideRoutes("guideDev")
        object GuideSkinTestDataUpdateRoute : GuideRoutes("guideSkinTestDataUpdate")
        object GuideTestingPlanCreationRoute : GuideRoutes("guideTestingPlanCreation")
    }

    sealed class StIRoutes(route: String) : AppRoute(route) {
        object StIRoute : StIRoutes("ST-I")
        object Ms72Route : StIRoutes("MS-7.2")
    }

    sealed class StARoutes(route: String) : AppRoute(route) {
        /**
         * Its plain "ST-A" matches the start of MsRoutes.StAMultiSkuRoute, which adds the
         * /{fromMultiSku} segment.
         */
        object StARoute : StARoutes("ST-A")
    }

    sealed class StPRoutes(route: String) : AppRoute(route) {
        object StPRoute : StPRoutes("ST-P")
        object StNRoute : StPRoutes("ST-N")
        object StOuF1Route : StPRoutes("ST-O")
    }

    sealed class StRoutes(route: String) : AppRoute(route) {
        object StAhRoute : StRoutes("ST-AH")
        object StRRoute : StRoutes("ST-R")
        object StJRoute : StRoutes("ST-J")
        object StFRoute : StRoutes("ST-F")
        object StBRoute : StRoutes("ST-B")
        object StQRoute : StRoutes("ST-Q")
    }

    sealed class StYRoutes(route: String) : AppRoute(route) {
        object StYRoute : StYRoutes("ST-Y")
    }

    sealed class SkRoutes(route: String) : AppRoute(route) {
        object SkARoute : SkRoutes("SK-A")
        object SkBRoute : SkRoutes("SK_container")
    }

    sealed class SrRoutes(route: String) : AppRoute(route) {
        object SrHRoute : SrRoutes("SR-H")
        object SrERoute : SrRoutes("SR-E")
        object SrGRoute : SrRoutes("SR-G")
    }

    sealed class SaRoutes(route: String) : AppRoute(route) {
        object SaARoute : SaRoutes("SA-A")
    }

    sealed class StMRoutes(route: String) : AppRoute(route) {
        object MsCRoute : StMRoutes("ST-M")
    }

    sealed class TpRoutes(route: String) : AppRoute(route) {
        object TpContainerRoute : TpRoutes("TP_container")
    }

    sealed class VideoPlayerRoutes(route: String) : AppRoute(route) {
        /**
         * The {mediaAssetArg} placeholder has no buildRoute here, so callers substitute it
         * themselves.
         */
        object VideoPlayerMediaRoute : VideoPlayerRoutes("videoPlayer/{mediaAssetArg}")
    }
}
