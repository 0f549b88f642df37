/*
 * A serializable holder for one item's image references: four Size-typed entries and eight string
 * entries, each exposed through a getter and setter. All fields start null and stay null until
 * set. toString prints every field, which is useful when logging a parsed item.
 */
package net.renvivex.android.bo.activity.commons.model;

import java.io.Serializable;

public class Images implements Serializable {

    /**
     * The fixed UID keeps stored instances readable after fields are added, since Java
     * serialization then skips the class-shape check.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Serializing an Images with a non-null Size field requires Size itself to be Serializable;
     * otherwise writing throws NotSerializableException.
     */
    private Size img16x9;
    private Size img3x4;
    private Size img4x3;
    private Size img5x2;
    private String image;
    private String promoImage;
    private String promoTVImage;
    private String promoTVImage2;
    private String image16x9small;
    private String image16x9medium;
    private String iphoneBanner;
    private String androidTVImage;


    /**
     * The accessors store and return references as given: no copy is made, no check is done, and
     * null is accepted.
     */
    public Size getImg16x9() {
        return img16x9;
    }
    public void setImg16x9(Size img16x9) {
        this.img16x9 = img16x9;
    }
    public Size getImg3x4() {
        return img3x4;
    }
    public void setImg3x4(Size img3x4) {
        this.img3x4 = img3x4;
    }
    public Size getImg4x3() {
        return img4x3;
    }
    public void setImg4x3(Size img4x3) {
        this.img4x3 = img4x3;
    }
    public Size getImg5x2() {
        return img5x2;
    }
    public void setImg5x2(Size img5x2) {
        this.img5x2 = img5x2;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }

    public String getPromoImage() {
        return promoImage;
    }
    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }
    public String getPromoTVImage() {
        return promoTVImage;
    }
    public void setPromoTVImage(String promoTVImage) {
        this.promoTVImage = promoTVImage;
    }
    public String getPromoTVImage2() {
        return promoTVImage2;
    }
    public void setPromoTVImage2(String promoTVImage2) {
        this.promoTVImage2 = promoTVImage2;
    }
    public String getImage16x9small() {
        return image16x9small;
    }
    public void setImage16x9small(String image16x9small) {
        this.image16x9small = image16x9small;
    }

    public String getImage16x9medium() {
        return image16x9medium;
    }
    public void setImage16x9medium(String image16x9medium) {
        this.image16x9medium = image16x9medium;
    }

    public String getIphoneBanner() {
        return iphoneBanner;
    }

    public void setIphoneBanner(String iphoneBanner) {
        this.iphoneBanner = iphoneBanner;
    }

    public String getAndroidTVImage() {
        return androidTVImage;
    }

    public void setAndroidTVImage(String androidTVImage) {
        this.androidTVImage = androidTVImage;
    }

    @Override
    public String toString() {
        // Size fields print through their own toString and string fields print in single quotes. A
        // null field shows as null in either form, for example image='null'.
        return "Images{" +
                "img16x9=" + img16x9 +
                ", img3x4=" + img3x4 +
                ", img4x3=" + img4x3 +
                ", img5x2=" + img5x2 +
                ", image='" + image + '\'' +
                ", promoImage='" + promoImage + '\'' +
                ", promoTVImage='" + promoTVImage + '\'' +
                ", promoTVImage2='" + promoTVImage2 + '\'' +
                ", image16x9small='" + image16x9small + '\'' +
                ", image16x9medium='" + image16x9medium + '\'' +
                ", iphoneBanner='" + iphoneBanner + '\'' +
                ", androidTVImage='" + androidTVImage + '\'' +
                '}';
    }
}
