package net.renvivex.android.bo.activity.commons.model;

import java.util.List;

/**
 * One group of a grouped section's article list: its title and its articles.
 */
public class Articles {

    private String title;
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
