/*
 * Stand-in for Huawei's ads SDK (not the real SDK): the parameters of an ad request.
 */
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
