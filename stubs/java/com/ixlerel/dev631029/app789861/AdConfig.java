// Stand-in for the ad service's settings, which do not exist here: one banner placement.
package com.ixlerel.dev631029.app789861;

public final class AdConfig {

    private AdConfig() {
    }

    public static final class Banner {
        public static int placement = 0;

        private Banner() {
        }
    }
}
