/*
 * Lists section component kinds, each pairing a numeric id with a string code.
 */
package net.renvivex.android.bo.activity.commons.data.model

/**
 * Ids run 0 to 22 in declaration order, matching each ordinal; reordering constants needs ids
 * renumbered to keep that.
 */
enum class SectionComponentType(val id: Int, val code: String) {
    HERO_01(0, "hero_01"),
    HERO_02(1, "hero_02"),
    HERO_04(2, "hero_04"),
    LISTING_01(3, "listing_01"),
    LISTING_02(4, "listing_02"),
    EDITOR_CHOICE_01(5, "editor_choice_01"),
    OPINION_01(6, "opinion_01"),
    /**
     * Codes don't follow constant names: opinion_hero_1 drops the zero, so match codes exactly as
     * written.
     */
    OPINION_HERO_01(7, "opinion_hero_1"),
    COLUMNIST_LISTING_01(8, "columnist_listing_1"),
    OPINION_LISTING_01(9, "opinion_listing_1"),
    OPINION_LISTING_02(10, "opinion_listing_2"),
    LATEST_01(11, "latest_01"),
    EMPTY_COMPONENT(12, "empty_component"),
    VIDEO_HERO_01(13, "video_hero_01"),
    PROGRAM_LISTING_01(14, "program_listing_01"),
    RENVIVEX_MEDIA_01(15, "renvivex_media_01"),
    KATCHUP_01(16, "katchup_01"),
    KATCHUP_02(17, "katchup_02"),
    ADS_01(18, "ads_01"),
    TRENDING_01(19, "trending_01"),
    TOP_CONTENT_WEEKLY_01(20, "top_content_weekly_01"),
    TOP_CONTENT_DAILY_01(21, "top_content_daily_01"),
    /**
     * The be_ prefix appears only in this code.
     */
    PRESENTER(22, "be_presenter_01")
}
