package net.renvivex.android.bo.activity.commons.model;

import java.io.Serializable;

/**
 * A program of the older Java and TV apps; its endpoint lists the episodes.
 */
public class Program implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String endpoint;
    private String screenName;
    private String body;
    private Images images;

    public String getTitle() {
        return title;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getBody() {
        return body;
    }

    public Images getImages() {
        return images;
    }
}
