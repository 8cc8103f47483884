/*
 * Stand-in for Huawei's ads SDK (not the real SDK): the image or video of a native ad. The
 * stand-in's ads carry no media; a MediaView shows a plain placeholder for it.
 */
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
