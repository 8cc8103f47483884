/*
 * Stand-in for Huawei's ads SDK (not the real SDK): how a native ad's video plays. The stand-in
 * plays no video, so the settings are only taken.
 */
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
