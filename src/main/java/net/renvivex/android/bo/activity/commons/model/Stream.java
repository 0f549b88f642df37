package net.renvivex.android.bo.activity.commons.model;

/**
 * A live stream (TV channel or radio) of the streams list.
 */
public class Stream {

    private String title;
    private String url;
    private String code;
    private String screenName;
    private String eventCategory;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getEventCategory() {
        return eventCategory;
    }
}
