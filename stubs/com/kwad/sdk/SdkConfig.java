// Stand-in for the Kuaishou ad SDK, which is not to be had.
package com.kwad.sdk;

public class SdkConfig {
    public final String appId;
    public final String appName;
    public final boolean showNotification;
    public final boolean debug;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        showNotification = builder.showNotification;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String value) {
            appId = value;
            return this;
        }

        public Builder appName(String value) {
            appName = value;
            return this;
        }

        public Builder showNotification(boolean value) {
            showNotification = value;
            return this;
        }

        public Builder debug(boolean value) {
            debug = value;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
