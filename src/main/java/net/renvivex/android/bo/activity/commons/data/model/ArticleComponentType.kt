package net.renvivex.android.bo.activity.commons.data.model

/**
 * Kinds of article body components: type is the value of ArticleComponent.type (or of its style
 * or embedType) in the feed, id is the view type of the row that shows it.
 */
enum class ArticleComponentType(val id: Int, val type: String) {
    TEXT(0, "text"),
    HYPERLINK(1, "hyperlink"),
    NEW_LINE(2, "new_line"),
    TITLE(3, "title"),
    IMAGE(4, "image"),
    VIDEO(5, "video"),
    BULLET_POINTS(6, "bullet_points"),
    UNORDERED_LIST(7, "unordered_list"),
    ORDERED_LIST(8, "ordered_list"),
    LINK_LIST(9, "link_list"),
    HTML(10, "html"),
    YOUTUBE(11, "youtube"),
    GOOGLE_MAPS(12, "google_maps"),
    TWITTER(13, "twitter"),
    FACEBOOK(14, "facebook"),
    INSTAGRAM(15, "instagram"),
    TIKTOK(16, "tiktok"),
    IFRAME(17, "iframe"),
    RELATED_ARTICLE(18, "related_article"),
    ALSO_READ(19, "also_read"),
    HORIZONTAL_ARTICLE_CARD(20, "horizontal_article_card"),
    PDF(21, "pdf"),
    QUOTE(22, "quote"),
    FACT_CHECK(23, "fact_check"),
    DISCLAIMER(24, "disclaimer"),
    AD(25, "ad")
}
