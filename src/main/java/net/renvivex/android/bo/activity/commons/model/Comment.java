/*
 * Holds one reader comment as the feed sends it, with only getters and no constructor, so the
 * class itself offers no way to change its fields.
 */
package net.renvivex.android.bo.activity.commons.model;

/**
 * A reader's comment on an article.
 */
public class Comment {

    private String name;
    private String title;
    private String createDate;
    private String text;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getText() {
        return text;
    }
}
