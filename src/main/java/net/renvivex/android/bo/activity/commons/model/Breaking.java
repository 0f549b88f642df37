package net.renvivex.android.bo.activity.commons.model;

/**
 * A breaking-news item: its id and its fields (title, body, publication date).
 */
public class Breaking {

    private String uuid;
    private Fields fields;

    public Fields getFields() {
        return fields;
    }

    public static class Fields {
        private String title;
        private String body;
        private String pubDate;

        public String getBody() {
            return body;
        }

        public String getPubDate() {
            return pubDate;
        }
    }
}
