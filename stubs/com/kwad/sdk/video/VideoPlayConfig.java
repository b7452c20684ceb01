// Stand-in for the Kuaishou ad SDK, which is not to be had.
package com.kwad.sdk.video;

public class VideoPlayConfig {
    public final boolean showLandscape;

    private VideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean value) {
            showLandscape = value;
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig(showLandscape);
        }
    }
}
