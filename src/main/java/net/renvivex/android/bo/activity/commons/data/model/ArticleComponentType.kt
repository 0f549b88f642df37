package net.renvivex.android.bo.activity.commons.data.model

/**
 * Article body component kinds: type is the server's type, style or embedType string, id the view
 * type. ALSO_READ and HORIZONTAL_ARTICLE_CARD are the two views of a related article.
 */
enum class ArticleComponentType(val id: Int, val type: String) {
    TEXT(0, "text"),
    HYPERLINK(1, "hyperlink"),
    NEW_LINE(2, "new_line"),
    TITLE(3, "title"),
    BULLET_POINTS(4, "bullet_points"),
    UNORDERED_LIST(5, "unordered_list"),
    ORDERED_LIST(6, "ordered_list"),
    LINK_LIST(7, "link_list"),
    IMAGE(8, "image"),
    QUOTE(9, "quote"),
    VIDEO(10, "video"),
    RELATED_ARTICLE(11, "related_article"),
    ALSO_READ(12, "also_read"),
    HORIZONTAL_ARTICLE_CARD(13, "horizontal_article_card"),
    HTML(14, "html"),
    YOUTUBE(15, "youtube"),
    GOOGLE_MAPS(16, "google_maps"),
    TWITTER(17, "twitter"),
    FACEBOOK(18, "facebook"),
    INSTAGRAM(19, "instagram"),
    TIKTOK(20, "tiktok"),
    IFRAME(21, "iframe"),
    PDF(22, "pdf"),
    FACT_CHECK(23, "fact_check"),
    AD(24, "ad"),
    DISCLAIMER(25, "disclaimer")
}
