/*
 * Holds one video URL and is created only through VideoBuilder, since the constructor is private;
 * a build() without videoUrl yields a null URL.
 */
package net.renvivex.android.bo.activity.model;

/**
 * A video to play: its URL.
 */
public final class Video {

    public final String videoUrl;

    private Video(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public static class VideoBuilder {
        private String videoUrl;

        public VideoBuilder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Video build() {
            return new Video(videoUrl);
        }
    }
}
