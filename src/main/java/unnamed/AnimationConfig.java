package unnamed;

/**
 * Lottie's switch for the keyframe interpolator cache, on unless turned off.
 */
abstract class AnimationConfig {
    /**
     * False by default, so the cache is used until this is set.
     */
    static boolean interpolatorCacheDisabled;

    static boolean isInterpolatorCacheDisabled() {
        return interpolatorCacheDisabled;
    }
}
