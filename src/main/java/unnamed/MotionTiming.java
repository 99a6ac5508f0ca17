/*
 * Stores an animator's start delay, duration, interpolator and repeat settings as immutable
 * values, copies them back onto other animators, and compares timings by value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * When an animation of a MotionSpec runs: its start delay, duration, interpolator and repeats,
 * taken from an animator and put back on the animators the spec creates.
 */
public class MotionTiming {
    private final long startDelay;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final int repeatCount;
    private final int repeatMode;

    private MotionTiming(long startDelay, long duration, TimeInterpolator interpolator, int repeatCount, int repeatMode) {
        this.startDelay = startDelay;
        this.duration = duration;
        this.interpolator = interpolator;
        this.repeatCount = repeatCount;
        this.repeatMode = repeatMode;
    }

    /**
     * Reads the five values once, so later changes to the animator do not reach this timing,
     * though the interpolator object itself is shared.
     */
    static MotionTiming fromAnimator(ValueAnimator animator) {
        return new MotionTiming(animator.getStartDelay(), animator.getDuration(), animator.getInterpolator(),
                animator.getRepeatCount(), animator.getRepeatMode());
    }

    /**
     * Repeat count and mode exist only on ValueAnimator, so other Animators, such as an
     * AnimatorSet, receive only delay, duration and interpolator.
     */
    public void applyTo(Animator animator) {
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(repeatCount);
            ((ValueAnimator) animator).setRepeatMode(repeatMode);
        }
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming that = (MotionTiming) o;
        // Interpolators match by class, not by instance: two separate LinearInterpolator objects
        // compare equal, and hashCode mirrors this by hashing the class.
        return startDelay == that.startDelay && duration == that.duration
                && repeatCount == that.repeatCount && repeatMode == that.repeatMode
                && (interpolator == null ? that.interpolator == null
                        : that.interpolator != null && interpolator.getClass() == that.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into an int by XOR-ing its high half into its low half. For
        // example, a duration of 300 stays 300 because its high half is zero.
        int result = (int) (startDelay ^ (startDelay >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        // Uses the interpolator's class hash so that timings equal under equals also hash alike.
        result = 31 * result + (interpolator == null ? 0 : interpolator.getClass().hashCode());
        result = 31 * result + repeatCount;
        return 31 * result + repeatMode;
    }

    @Override
    public String toString() {
        return "{delay: " + startDelay + " duration: " + duration + " interpolator: "
                + (interpolator == null ? null : interpolator.getClass()) + " repeatCount: " + repeatCount
                + " repeatMode: " + repeatMode + "}";
    }
}
