// Stand-in for Audience Network's Ad (see AudienceNetworkAds), with the load config its ads build.
package com.facebook.ads;

/**
 * Declares no methods, unlike the real Ad, which has destroy() and getPlacementId().
 */
public interface Ad {
    final class LoadAdConfig {
        final AdListener listener;

        LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    final class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
