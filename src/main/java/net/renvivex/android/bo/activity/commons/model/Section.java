/*
 * Holds one legacy section, and its sections list forms a tree of child sections that callers can
 * walk. Only five fields have setters, so code can relabel a section, change its type or toggled
 * flag, or replace its children after loading; the rest are read-only here. Article and this class
 * are Serializable, so the nested article and section lists can be written with it.
 */
package net.renvivex.android.bo.activity.commons.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A section of the older Java and TV apps: a header (sectionType 1) with its child sections
 * (sectionType 2), its latest articles and where its full list is (endpoint).
 */
public class Section implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String endpoint;
    private String screenName;
    private String gaSection;
    private String gaSubSection;
    private String color;
    private String category;
    private String contentType;
    /**
     * When the feed omits it the int stays 0, which is neither the header value 1 nor the child
     * value 2.
     */
    private int sectionType;
    /**
     * Both booleans default to false when absent from the feed.
     */
    private boolean grouped;
    private boolean toggled;
    private ArrayList<String> widgets;
    private List<Article> articles;
    private List<Section> sections;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndpoint() {
        return endpoint;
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

    public String getColor() {
        return color;
    }

    public String getCategory() {
        return category;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this section's widgets.
     */
    public ArrayList<String> getWidgets() {
        return widgets;
    }

    public List<Article> getArticles() {
        return articles;
    }

    /**
     * Returns the live child list, so adding or removing through it changes this section's tree.
     */
    public List<Section> getSections() {
        return sections;
    }

    /**
     * Stores the given list reference as is, without copying it, so later edits by the caller show
     * up here.
     */
    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
