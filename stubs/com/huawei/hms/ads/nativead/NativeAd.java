/*
 * Stand-in for Huawei's ads SDK (not the real SDK): one native ad, whose title and source name
 * its slot and a count, so that each ad can be told from the last.
 */
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String title;
    private final String adSource;
    private final MediaContent mediaContent = new MediaContent();
    final AdListener adListener;

    NativeAd(String title, String adSource, AdListener adListener) {
        this.title = title;
        this.adSource = adSource;
        this.adListener = adListener;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        return adSource;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }
}
