/*
 * A serializable holder for three comment counts (items per page, pages and comments) with plain
 * getters and setters.
 */
package net.renvivex.android.bo.activity.commons.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentsStats implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Gson reads the JSON key itemsPerPage into this field, while pages and comments map by their
     * own names; absent keys leave 0.
     */
    @SerializedName("itemsPerPage")
    private int items_per_page;
    private int pages;
    private int comments;

    public int getItems_per_page() {
        return items_per_page;
    }
    public void setItems_per_page(int items_per_page) {
        this.items_per_page = items_per_page;
    }
    public int getPages() {
        return pages;
    }
    public void setPages(int pages) {
        this.pages = pages;
    }
    public int getComments() {
        return comments;
    }
    public void setComments(int comments) {
        this.comments = comments;
    }
    @Override
    public String toString() {
        // The output shows the Java field name items_per_page rather than the JSON key.
        return "CommentsStats{items_per_page=" + items_per_page + ", pages="
                + pages + ", comments=" + comments + "}";
    }

}
