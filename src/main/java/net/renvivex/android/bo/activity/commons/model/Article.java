/*
 * Holds one legacy article. Only title and video have setters, and no constructor or setter fills
 * the other fields. The class is Serializable with a fixed serialVersionUID, so its serialized
 * form stays readable across compatible field changes. Writing an instance also writes its Images,
 * so that class must be Serializable too whenever images is non-null, or serialization throws.
 */
package net.renvivex.android.bo.activity.commons.model;

import java.io.Serializable;

/**
 * An article (or episode) of the older Java and TV apps, as the legacy feed serves it.
 */
public class Article implements Serializable {

    /**
     * Kept at 1 so that stored serialized copies still read; change it only when a field change
     * breaks compatibility.
     */
    private static final long serialVersionUID = 1L;

    private String mgnlId;
    private String title;
    private String subtitle;
    private String body;
    private String author;
    private String video;
    private String image;
    private String thumb;
    private String pubDate;
    private String upDate;
    private String updatedDate;
    private String araShortURl;
    private String screenName;
    private String gaSection;
    private String gaSubSection;
    private Images images;

    public String getMgnlId() {
        return mgnlId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getUpDate() {
        return upDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getAraShortURl() {
        return araShortURl;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getGaSection() {
        return gaSection;
    }

    public String getGaSubSection() {
        return gaSubSection;
    }

    public Images getImages() {
        return images;
    }
}
