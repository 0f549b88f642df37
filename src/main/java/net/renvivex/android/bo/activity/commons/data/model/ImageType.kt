/*
 * Lists image roles, each paired with a string key.
 */
package net.renvivex.android.bo.activity.commons.data.model

/**
 * Each type string differs from its constant's name.
 */
enum class ImageType(val type: String) {

    MainImage("image"),
    PromoImage("promoImage"),
    TvPromoImage("tvPromoImage"),
    TitleImage("titleImage"),
    LogoImageTransparent("logoImageTransparent"),
    LogoBackgroundImage("logoBackgroundImage"),
    BackgroundImage("backgroundImage"),
}
