/*
 * Maps a BodyPart to the Android string resource id, or the head-type list, that a given piece of
 * treatment copy needs for that part, with one extension per kind of text. Each getter recomputes
 * its `when` on every access and keeps no backing field, so nothing is cached or shared, and
 * callers may read these members in any order. Most lookups name all thirteen parts and have no
 * else branch. Because a `when` used as a value must be exhaustive, adding a part to BodyPart
 * stops this file compiling until each of those lookups gets a branch. Only the two-side tip and
 * the two-side message lookups cover a subset of parts; they fall back to an empty string resource
 * or to null.
 */
package com.pg.victoria.common.extensions.model

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart

/**
 * Returns the treatment_area_your_ key for the receiver, for example FACE ->
 * R.string.treatment_area_your_face. The value is a plain Int resource id, so the caller still has
 * to resolve it through Resources or a Context before it can show the text. It is kept apart from
 * getTreatmentAreaResId, which returns the treatment_area_ keys without "your", so the two must be
 * edited separately.
 */
val BodyPart.yourTreatmentAreaResId get() = when (this) {
    BodyPart.FINGERS -> R.string.treatment_area_your_fingers
    BodyPart.FACE -> R.string.treatment_area_your_face
    BodyPart.ARMPITS -> R.string.treatment_area_your_armpits
    BodyPart.CHEST -> R.string.treatment_area_your_chest
    BodyPart.UPPER_ARMS -> R.string.treatment_area_your_upper_arms
    BodyPart.LOWER_ARMS -> R.string.treatment_area_your_lower_arms
    BodyPart.BACK -> R.string.treatment_area_your_back
    BodyPart.INTIMATE_AREA -> R.string.treatment_area_your_intimate_area
    BodyPart.UPPER_LEGS -> R.string.treatment_area_your_upper_legs
    BodyPart.LOWER_LEGS -> R.string.treatment_area_your_lower_legs
    BodyPart.TOES -> R.string.treatment_area_your_toes
    BodyPart.ABS -> R.string.treatment_area_your_abs
    BodyPart.GLUTES -> R.string.treatment_area_your_glutes
}

/**
 * Picks the goal text for the first-treatment overview sheet. Each branch uses the key whose
 * suffix matches the enum constant, for example ARMPITS ->
 * first_treatment_overview_sheet_goal_armpits. R fields are checked at compile time, so renaming
 * or removing one of these strings fails the build instead of failing at runtime.
 */
val BodyPart.firstTreatmentGoalResId get() = when (this) {
    BodyPart.FINGERS -> R.string.first_treatment_overview_sheet_goal_fingers
    BodyPart.FACE -> R.string.first_treatment_overview_sheet_goal_face
    BodyPart.ARMPITS -> R.string.first_treatment_overview_sheet_goal_armpits
    BodyPart.CHEST -> R.string.first_treatment_overview_sheet_goal_chest
    BodyPart.UPPER_ARMS -> R.string.first_treatment_overview_sheet_goal_upper_arms
    BodyPart.LOWER_ARMS -> R.string.first_treatment_overview_sheet_goal_lower_arms
    BodyPart.BACK -> R.string.first_treatment_overview_sheet_goal_back
    BodyPart.INTIMATE_AREA -> R.string.first_treatment_overview_sheet_goal_intimate_area
    BodyPart.UPPER_LEGS -> R.string.first_treatment_overview_sheet_goal_upper_legs
    BodyPart.LOWER_LEGS -> R.string.first_treatment_overview_sheet_goal_lower_legs
    BodyPart.TOES -> R.string.first_treatment_overview_sheet_goal_toes
    BodyPart.ABS -> R.string.first_treatment_overview_sheet_goal_abs
    BodyPart.GLUTES -> R.string.first_treatment_overview_sheet_goal_glutes
}

/**
 * Gives the title string for a treatment list about the receiver's part, for example BACK ->
 * treatment_list_title_back. It follows the same one-branch-per-part layout as the other lookups
 * here.
 */
val BodyPart.treatmentListTitleResId get() = when (this) {
    BodyPart.FINGERS -> R.string.treatment_list_title_fingers
    BodyPart.FACE -> R.string.treatment_list_title_face
    BodyPart.ARMPITS -> R.string.treatment_list_title_armpits
    BodyPart.CHEST -> R.string.treatment_list_title_chest
    BodyPart.UPPER_ARMS -> R.string.treatment_list_title_upper_arms
    BodyPart.LOWER_ARMS -> R.string.treatment_list_title_lower_arms
    BodyPart.BACK -> R.string.treatment_list_title_back
    BodyPart.INTIMATE_AREA -> R.string.treatment_list_title_intimate_area
    BodyPart.UPPER_LEGS -> R.string.treatment_list_title_upper_legs
    BodyPart.LOWER_LEGS -> R.string.treatment_list_title_lower_legs
    BodyPart.TOES -> R.string.treatment_list_title_toes
    BodyPart.ABS -> R.string.treatment_list_title_abs
    BodyPart.GLUTES -> R.string.treatment_list_title_glutes
}

/**
 * Gives the coverage string for the receiver, for example GLUTES -> treatment_coverage_glutes. No
 * part shares a key with another, so each of the thirteen branches resolves to a distinct
 * resource.
 */
val BodyPart.treatmentCoverageResId get() = when (this) {
    BodyPart.FINGERS -> R.string.treatment_coverage_fingers
    BodyPart.FACE -> R.string.treatment_coverage_face
    BodyPart.ARMPITS -> R.string.treatment_coverage_armpits
    BodyPart.CHEST -> R.string.treatment_coverage_chest
    BodyPart.UPPER_ARMS -> R.string.treatment_coverage_upper_arms
    BodyPart.LOWER_ARMS -> R.string.treatment_coverage_lower_arms
    BodyPart.BACK -> R.string.treatment_coverage_back
    BodyPart.INTIMATE_AREA -> R.string.treatment_coverage_intimate_area
    BodyPart.UPPER_LEGS -> R.string.treatment_coverage_upper_legs
    BodyPart.LOWER_LEGS -> R.string.treatment_coverage_lower_legs
    BodyPart.TOES -> R.string.treatment_coverage_toes
    BodyPart.ABS -> R.string.treatment_coverage_abs
    BodyPart.GLUTES -> R.string.treatment_coverage_glutes
}

/**
 * Returns the reschedule completion message built on the "sessions" keys. It pairs with
 * rescheduleCompletionSessionResId below, which uses the "session" keys for the same parts. Both
 * tables list every part, so whichever of the two the caller picks, no part is left without a
 * message.
 */
val BodyPart.rescheduleCompletionSessionsResId get() = when (this) {
    BodyPart.FINGERS -> R.string.reschedule_completion_message_sessions_fingers
    BodyPart.FACE -> R.string.reschedule_completion_message_sessions_face
    BodyPart.ARMPITS -> R.string.reschedule_completion_message_sessions_armpits
    BodyPart.CHEST -> R.string.reschedule_completion_message_sessions_chest
    BodyPart.UPPER_ARMS -> R.string.reschedule_completion_message_sessions_upper_arms
    BodyPart.LOWER_ARMS -> R.string.reschedule_completion_message_sessions_lower_arms
    BodyPart.BACK -> R.string.reschedule_completion_message_sessions_back
    BodyPart.INTIMATE_AREA -> R.string.reschedule_completion_message_sessions_intimate_area
    BodyPart.UPPER_LEGS -> R.string.reschedule_completion_message_sessions_upper_legs
    BodyPart.LOWER_LEGS -> R.string.reschedule_completion_message_sessions_lower_legs
    BodyPart.TOES -> R.string.reschedule_completion_message_sessions_toes
    BodyPart.ABS -> R.string.reschedule_completion_message_sessions_abs
    BodyPart.GLUTES -> R.string.reschedule_completion_message_sessions_glutes
}

/**
 * Returns the singular "session" counterpart of rescheduleCompletionSessionsResId, for example
 * TOES -> reschedule_completion_message_session_toes as against ..._sessions_toes above.
 */
val BodyPart.rescheduleCompletionSessionResId get() = when (this) {
    BodyPart.FINGERS -> R.string.reschedule_completion_message_session_fingers
    BodyPart.FACE -> R.string.reschedule_completion_message_session_face
    BodyPart.ARMPITS -> R.string.reschedule_completion_message_session_armpits
    BodyPart.CHEST -> R.string.reschedule_completion_message_session_chest
    BodyPart.UPPER_ARMS -> R.string.reschedule_completion_message_session_upper_arms
    BodyPart.LOWER_ARMS -> R.string.reschedule_completion_message_session_lower_arms
    BodyPart.BACK -> R.string.reschedule_completion_message_session_back
    BodyPart.INTIMATE_AREA -> R.string.reschedule_completion_message_session_intimate_area
    BodyPart.UPPER_LEGS -> R.string.reschedule_completion_message_session_upper_legs
    BodyPart.LOWER_LEGS -> R.string.reschedule_completion_message_session_lower_legs
    BodyPart.TOES -> R.string.reschedule_completion_message_session_toes
    BodyPart.ABS -> R.string.reschedule_completion_message_session_abs
    BodyPart.GLUTES -> R.string.reschedule_completion_message_session_glutes
}

/**
 * For every part this returns exactly the same id as rescheduleCompletionSessionResId, since both
 * use the reschedule_completion_message_session_ keys. The two are still separate tables, so a
 * change made to one mapping is not picked up by the other.
 */
val BodyPart.rescheduleCompletionSessionMessageResId get() = when (this) {
    BodyPart.FINGERS -> R.string.reschedule_completion_message_session_fingers
    BodyPart.FACE -> R.string.reschedule_completion_message_session_face
    BodyPart.ARMPITS -> R.string.reschedule_completion_message_session_armpits
    BodyPart.CHEST -> R.string.reschedule_completion_message_session_chest
    BodyPart.UPPER_ARMS -> R.string.reschedule_completion_message_session_upper_arms
    BodyPart.LOWER_ARMS -> R.string.reschedule_completion_message_session_lower_arms
    BodyPart.BACK -> R.string.reschedule_completion_message_session_back
    BodyPart.INTIMATE_AREA -> R.string.reschedule_completion_message_session_intimate_area
    BodyPart.UPPER_LEGS -> R.string.reschedule_completion_message_session_upper_legs
    BodyPart.LOWER_LEGS -> R.string.reschedule_completion_message_session_lower_legs
    BodyPart.TOES -> R.string.reschedule_completion_message_session_toes
    BodyPart.ABS -> R.string.reschedule_completion_message_session_abs
    BodyPart.GLUTES -> R.string.reschedule_completion_message_session_glutes
}

/**
 * Gives the subtitle for the progress delete dialog, for example INTIMATE_AREA ->
 * progress_dialog_delete_subtitle_intimate_area.
 */
val BodyPart.deleteProgressSubtitleResId get() = when (this) {
    BodyPart.FINGERS -> R.string.progress_dialog_delete_subtitle_fingers
    BodyPart.FACE -> R.string.progress_dialog_delete_subtitle_face
    BodyPart.ARMPITS -> R.string.progress_dialog_delete_subtitle_armpits
    BodyPart.CHEST -> R.string.progress_dialog_delete_subtitle_chest
    BodyPart.UPPER_ARMS -> R.string.progress_dialog_delete_subtitle_upper_arms
    BodyPart.LOWER_ARMS -> R.string.progress_dialog_delete_subtitle_lower_arms
    BodyPart.BACK -> R.string.progress_dialog_delete_subtitle_back
    BodyPart.INTIMATE_AREA -> R.string.progress_dialog_delete_subtitle_intimate_area
    BodyPart.UPPER_LEGS -> R.string.progress_dialog_delete_subtitle_upper_legs
    BodyPart.LOWER_LEGS -> R.string.progress_dialog_delete_subtitle_lower_legs
    BodyPart.TOES -> R.string.progress_dialog_delete_subtitle_toes
    BodyPart.ABS -> R.string.progress_dialog_delete_subtitle_abs
    BodyPart.GLUTES -> R.string.progress_dialog_delete_subtitle_glutes
}

/**
 * Unlike its neighbours, this is declared as a function rather than a property. Like them, it has
 * no side effects and returns an Int id from the plain treatment_area_ keys, for example
 * UPPER_LEGS -> R.string.treatment_area_upper_legs.
 */
fun BodyPart.getTreatmentAreaResId() = when (this) {
    BodyPart.FINGERS -> R.string.treatment_area_fingers
    BodyPart.FACE -> R.string.treatment_area_face
    BodyPart.ARMPITS -> R.string.treatment_area_armpits
    BodyPart.CHEST -> R.string.treatment_area_chest
    BodyPart.UPPER_ARMS -> R.string.treatment_area_upper_arms
    BodyPart.LOWER_ARMS -> R.string.treatment_area_lower_arms
    BodyPart.BACK -> R.string.treatment_area_back
    BodyPart.INTIMATE_AREA -> R.string.treatment_area_intimate_area
    BodyPart.UPPER_LEGS -> R.string.treatment_area_upper_legs
    BodyPart.LOWER_LEGS -> R.string.treatment_area_lower_legs
    BodyPart.TOES -> R.string.treatment_area_toes
    BodyPart.ABS -> R.string.treatment_area_abs
    BodyPart.GLUTES -> R.string.treatment_area_glutes
}

/**
 * Returns the singular "session" form of the completion-date message for the standalone treatment
 * dialog. It pairs with completionDateSessionsMessageResId, and the two tables cover the same
 * thirteen parts in the same order.
 */
val BodyPart.completionDateSessionMessageResId get() = when (this) {
    BodyPart.FINGERS -> R.string.standalone_treatment_dialog_completion_date_message_session_fingers
    BodyPart.FACE -> R.string.standalone_treatment_dialog_completion_date_message_session_face
    BodyPart.ARMPITS -> R.string.standalone_treatment_dialog_completion_date_message_session_armpits
    BodyPart.CHEST -> R.string.standalone_treatment_dialog_completion_date_message_session_chest
    BodyPart.UPPER_ARMS -> R.string.standalone_treatment_dialog_completion_date_message_session_upper_arms
    BodyPart.LOWER_ARMS -> R.string.standalone_treatment_dialog_completion_date_message_session_lower_arms
    BodyPart.BACK -> R.string.standalone_treatment_dialog_completion_date_message_session_back
    BodyPart.INTIMATE_AREA -> R.string.standalone_treatment_dialog_completion_date_message_session_intimate_area
    BodyPart.UPPER_LEGS -> R.string.standalone_treatment_dialog_completion_date_message_session_upper_legs
    BodyPart.LOWER_LEGS -> R.string.standalone_treatment_dialog_completion_date_message_session_lower_legs
    BodyPart.TOES -> R.string.standalone_treatment_dialog_completion_date_message_session_toes
    BodyPart.ABS -> R.string.standalone_treatment_dialog_completion_date_message_session_abs
    BodyPart.GLUTES -> R.string.standalone_treatment_dialog_completion_date_message_session_glutes
}

/**
 * Returns the "sessions" form of the standalone treatment dialog's completion-date message, for
 * example ABS -> standalone_treatment_dialog_completion_date_message_sessions_abs.
 */
val BodyPart.completionDateSessionsMessageResId get() = when (this) {
    BodyPart.FINGERS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_fingers
    BodyPart.FACE -> R.string.standalone_treatment_dialog_completion_date_message_sessions_face
    BodyPart.ARMPITS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_armpits
    BodyPart.CHEST -> R.string.standalone_treatment_dialog_completion_date_message_sessions_chest
    BodyPart.UPPER_ARMS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_upper_arms
    BodyPart.LOWER_ARMS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_lower_arms
    BodyPart.BACK -> R.string.standalone_treatment_dialog_completion_date_message_sessions_back
    BodyPart.INTIMATE_AREA -> R.string.standalone_treatment_dialog_completion_date_message_sessions_intimate_area
    BodyPart.UPPER_LEGS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_upper_legs
    BodyPart.LOWER_LEGS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_lower_legs
    BodyPart.TOES -> R.string.standalone_treatment_dialog_completion_date_message_sessions_toes
    BodyPart.ABS -> R.string.standalone_treatment_dialog_completion_date_message_sessions_abs
    BodyPart.GLUTES -> R.string.standalone_treatment_dialog_completion_date_message_sessions_glutes
}

/**
 * Gives the title shown once a skin tone is done for the receiver's part, for example CHEST ->
 * skin_compatibility_body_part_skin_tone_done_title_chest.
 */
val BodyPart.skinToneDoneTitleResId get() = when (this) {
    BodyPart.FINGERS -> R.string.skin_compatibility_body_part_skin_tone_done_title_fingers
    BodyPart.FACE -> R.string.skin_compatibility_body_part_skin_tone_done_title_face
    BodyPart.ARMPITS -> R.string.skin_compatibility_body_part_skin_tone_done_title_armpits
    BodyPart.CHEST -> R.string.skin_compatibility_body_part_skin_tone_done_title_chest
    BodyPart.UPPER_ARMS -> R.string.skin_compatibility_body_part_skin_tone_done_title_upper_arms
    BodyPart.LOWER_ARMS -> R.string.skin_compatibility_body_part_skin_tone_done_title_lower_arms
    BodyPart.BACK -> R.string.skin_compatibility_body_part_skin_tone_done_title_back
    BodyPart.INTIMATE_AREA -> R.string.skin_compatibility_body_part_skin_tone_done_title_intimate_area
    BodyPart.UPPER_LEGS -> R.string.skin_compatibility_body_part_skin_tone_done_title_upper_legs
    BodyPart.LOWER_LEGS -> R.string.skin_compatibility_body_part_skin_tone_done_title_lower_legs
    BodyPart.TOES -> R.string.skin_compatibility_body_part_skin_tone_done_title_toes
    BodyPart.ABS -> R.string.skin_compatibility_body_part_skin_tone_done_title_abs
    BodyPart.GLUTES -> R.string.skin_compatibility_body_part_skin_tone_done_title_glutes
}

/**
 * Gives the subtitle for the skin-tone dialog, taken from the
 * skin_compatibility_skin_tone_dialog_subtitle_ keys. Every part has its own entry, with no
 * fallback.
 */
val BodyPart.skinToneDialogSubtitleResId get() = when (this) {
    BodyPart.FINGERS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_fingers
    BodyPart.FACE -> R.string.skin_compatibility_skin_tone_dialog_subtitle_face
    BodyPart.ARMPITS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_armpits
    BodyPart.CHEST -> R.string.skin_compatibility_skin_tone_dialog_subtitle_chest
    BodyPart.UPPER_ARMS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_upper_arms
    BodyPart.LOWER_ARMS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_lower_arms
    BodyPart.BACK -> R.string.skin_compatibility_skin_tone_dialog_subtitle_back
    BodyPart.INTIMATE_AREA -> R.string.skin_compatibility_skin_tone_dialog_subtitle_intimate_area
    BodyPart.UPPER_LEGS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_upper_legs
    BodyPart.LOWER_LEGS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_lower_legs
    BodyPart.TOES -> R.string.skin_compatibility_skin_tone_dialog_subtitle_toes
    BodyPart.ABS -> R.string.skin_compatibility_skin_tone_dialog_subtitle_abs
    BodyPart.GLUTES -> R.string.skin_compatibility_skin_tone_dialog_subtitle_glutes
}

/**
 * Gives the recommendations title for the receiver, for example LOWER_ARMS ->
 * recommendations_title_lower_arms.
 */
val BodyPart.recommendationsTitleResId get() = when (this) {
    BodyPart.FINGERS -> R.string.recommendations_title_fingers
    BodyPart.FACE -> R.string.recommendations_title_face
    BodyPart.ARMPITS -> R.string.recommendations_title_armpits
    BodyPart.CHEST -> R.string.recommendations_title_chest
    BodyPart.UPPER_ARMS -> R.string.recommendations_title_upper_arms
    BodyPart.LOWER_ARMS -> R.string.recommendations_title_lower_arms
    BodyPart.BACK -> R.string.recommendations_title_back
    BodyPart.INTIMATE_AREA -> R.string.recommendations_title_intimate_area
    BodyPart.UPPER_LEGS -> R.string.recommendations_title_upper_legs
    BodyPart.LOWER_LEGS -> R.string.recommendations_title_lower_legs
    BodyPart.TOES -> R.string.recommendations_title_toes
    BodyPart.ABS -> R.string.recommendations_title_abs
    BodyPart.GLUTES -> R.string.recommendations_title_glutes
}

/**
 * Every listed part yields a one-element list. PRECISION goes to FINGERS, FACE, INTIMATE_AREA,
 * TOES and GLUTES; NORMAL goes to ARMPITS, UPPER_ARMS, LOWER_ARMS and LOWER_LEGS; WIDE goes to
 * CHEST, BACK, UPPER_LEGS and ABS. That gives five, four and four parts, thirteen in all. listOf
 * builds a new read-only list on each access, so callers cannot change the mapping through the
 * returned list.
 */
val BodyPart.headTypes: List<HeadType> get() = when (this) {
    BodyPart.FINGERS -> listOf(HeadType.PRECISION)
    BodyPart.FACE -> listOf(HeadType.PRECISION)
    BodyPart.ARMPITS -> listOf(HeadType.NORMAL)
    BodyPart.CHEST -> listOf(HeadType.WIDE)
    BodyPart.UPPER_ARMS -> listOf(HeadType.NORMAL)
    BodyPart.LOWER_ARMS -> listOf(HeadType.NORMAL)
    BodyPart.BACK -> listOf(HeadType.WIDE)
    BodyPart.INTIMATE_AREA -> listOf(HeadType.PRECISION)
    BodyPart.UPPER_LEGS -> listOf(HeadType.WIDE)
    BodyPart.LOWER_LEGS -> listOf(HeadType.NORMAL)
    BodyPart.TOES -> listOf(HeadType.PRECISION)
    BodyPart.ABS -> listOf(HeadType.WIDE)
    BodyPart.GLUTES -> listOf(HeadType.PRECISION)
    else -> listOf()
}

/**
 * Only the seven parts listed here have a two-side tip. Every other part gets
 * R.string.common_empty, so this getter always yields a string resource id and never null. Each
 * listed part, UPPER_LEGS included, maps to its own treatment_two_side_tip_ key.
 */
val BodyPart.twoSideTipResId get() = when (this) {
    // These seven parts are the same seven that getTwoSideMessageResId handles, so a part gets a
    // real tip only when it also has a two-side message. FACE, CHEST, BACK, INTIMATE_AREA, ABS and
    // GLUTES all take the fallback.
    BodyPart.UPPER_ARMS -> R.string.treatment_two_side_tip_upper_arms
    BodyPart.LOWER_ARMS -> R.string.treatment_two_side_tip_lower_arms
    BodyPart.UPPER_LEGS -> R.string.treatment_two_side_tip_upper_legs
    BodyPart.LOWER_LEGS -> R.string.treatment_two_side_tip_lower_legs
    BodyPart.TOES -> R.string.treatment_two_side_tip_toes
    BodyPart.ARMPITS -> R.string.treatment_two_side_tip_armpits
    BodyPart.FINGERS -> R.string.treatment_two_side_tip_fingers
    else -> R.string.common_empty
}

/**
 * The return type is inferred as Int? because the else branch yields null. For example, CHEST ->
 * null while LOWER_LEGS -> R.string.treatment_message_two_side_body_area_lower_legs. Unlike
 * twoSideTipResId, there is no empty-string fallback here, so callers must check for null before
 * resolving the id. That null is the only sign that a part lies outside the seven listed.
 */
fun BodyPart.getTwoSideMessageResId() = when (this) {
    BodyPart.UPPER_ARMS -> R.string.treatment_message_two_side_body_area_upper_arms
    BodyPart.LOWER_ARMS -> R.string.treatment_message_two_side_body_area_lower_arms
    BodyPart.UPPER_LEGS -> R.string.treatment_message_two_side_body_area_upper_legs
    BodyPart.LOWER_LEGS -> R.string.treatment_message_two_side_body_area_lower_legs
    BodyPart.TOES -> R.string.treatment_message_two_side_body_area_toes
    BodyPart.ARMPITS -> R.string.treatment_message_two_side_body_area_armpits
    BodyPart.FINGERS -> R.string.treatment_message_two_side_body_area_fingers
    else -> null
}
