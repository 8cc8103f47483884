/*
 * Stand-in for Huawei's ads SDK (not the real SDK): a banner's size in dp. The stand-in's banner
 * fills the width that its layout gives it and takes only the height.
 */
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    private final int height;

    public BannerAdSize(int width, int height) {
        this.height = height;
    }

    public int getHeightPx(android.content.Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
