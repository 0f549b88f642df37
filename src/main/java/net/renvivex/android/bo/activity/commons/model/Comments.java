package net.renvivex.android.bo.activity.commons.model;

import java.util.List;

/**
 * One page of an article's comments with the paging stats.
 */
public class Comments {

    private CommentsStats stats;
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
