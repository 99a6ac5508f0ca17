package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Material specification (aka "mechanics") for an animation that changes an animateable property.
 * The MotionSpec is composed of:
 *
 * <dl>
 *   <dt>Specification of when the animation should occur
 *   <dd>{@link MotionTiming}
 *   <dt>Specification of how animateable properties should change over the course of the animation.
 *   <dd>{@link PropertyValuesHolder}
 * </dl>
 *
 * Rather than instantiating a new MotionSpec directly, use {@link
 * MotionSpec#createFromResource(Context, int)} or {@link
 * MotionSpec#createFromAttributes(Context, TypedArray, int)}.
 */
public class MotionSpec {

    /**
     * Keyed by property name; createAnimator needs an entry for the same name here and in
     * propertyValues.
     */
    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    private final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues =
            new SimpleArrayMap<>();

    /**
     * Only an ObjectAnimator carries a property name to key the spec by, so any other Animator
     * type, including a nested AnimatorSet, is rejected. A later animator for the same property
     * name replaces the earlier one's values and timing.
     */
    private static void addAnimator(MotionSpec spec, Animator animator) {
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException(
                    "Animator must be an ObjectAnimator: " + animator);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        spec.setPropertyValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
        spec.setTiming(objectAnimator.getPropertyName(), MotionTiming.fromAnimator(objectAnimator));
    }

    /**
     * Each holder is cloned so animators built from this spec cannot change the stored holders.
     */
    private PropertyValuesHolder[] cloneValuesHolders(PropertyValuesHolder[] valuesHolders) {
        PropertyValuesHolder[] result = new PropertyValuesHolder[valuesHolders.length];
        for (int i = 0; i < valuesHolders.length; i++) {
            result[i] = valuesHolders[i].clone();
        }
        return result;
    }

    /**
     * Create a MotionSpec from a {@link TypedArray}. This allows a View subclass to inflate
     * a MotionSpec from an attribute.
     *
     * @param context The Context the view is running in.
     * @param attributes The {@link TypedArray} that contains the MotionSpec.
     * @param index The index that contains the resource ID for the MotionSpec.
     */
    public static MotionSpec createFromAttributes(
            Context context, TypedArray attributes, int index) {
        // An absent attribute gives no spec, and so does a value that is not a resource reference,
        // which reads as id 0.
        if (!attributes.hasValue(index)) {
            return null;
        }
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            return createFromResource(context, resourceId);
        }
        return null;
    }

    /**
     * Create a MotionSpec from an Android framework animation resource file. This
     * allows a View subclass to inflate a MotionSpec from a resource.
     *
     * @param context The Context the view is running in.
     * @param id The resource ID of the animation to load.
     */
    public static MotionSpec createFromResource(Context context, int id) {
        // Inflation errors are logged and return null instead of throwing. This includes the
        // IllegalArgumentException from addAnimator for a non-ObjectAnimator child.
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                // Only the set's direct children are read, so each of them must itself be an
                // ObjectAnimator.
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return createFromAnimators(animators);
            }
        } catch (Exception e) {
            // Something went wrong with inflating the animation resource.
            DebugLog.warn("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id) + ": " + e);
            return null;
        }
        return null;
    }

    private static MotionSpec createFromAnimators(List<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        int animatorCount = animators.size();
        for (int i = 0; i < animatorCount; i++) {
            Animator animator = animators.get(i);
            addAnimator(motionSpec, animator);
        }
        return motionSpec;
    }

    /**
     * Equality and hashCode both depend only on timings, which keeps them consistent with each
     * other.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MotionSpec)) {
            return false;
        }
        MotionSpec spec = (MotionSpec) object;
        return timings.equals(spec.timings);
    }

    /**
     * Create and initialize an {@link ObjectAnimator} based on the timing timing and the value
     * property definitions in this MotionSpec.
     *
     * @param propertyName the identifier for this spec.
     * @param target the object whose property is to be animated. This object should have a public
     *     method on it called "set&lt;PropertyName&rt;()", where &lt;PropertyName&rt; is the same
     *     string as the <code>propertyName</code> parameter.
     * @param property the property on the target object to be animated. Property should provide set
     *     and get functions.
     * @return A newly created animator with all attributes set up according to this MotionSpec.
     */
    public ObjectAnimator createAnimator(String propertyName, Object target, Property property) {
        // Throws IllegalArgumentException when propertyName lacks values or timing in this spec.
        // The holders passed in are fresh clones.
        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder(target, getPropertyValuesHolders(propertyName));
        animator.setProperty(property);
        getTiming(propertyName).applyTo(animator);
        return animator;
    }

    /**
     * Get the PropertyValuesHolders object specified by the given animation name, which can be
     * passed to an Animator's constructor.
     */
    public PropertyValuesHolder[] getPropertyValuesHolders(String animationName) {
        if (!hasPropertyValues(animationName)) {
            throw new IllegalArgumentException();
        }
        return cloneValuesHolders(propertyValues.get(animationName));
    }

    /**
     * Get the MotionTiming object that specifies the timing information for the animation with the
     * given animation name.
     */
    public MotionTiming getTiming(String animationName) {
        if (!hasTiming(animationName)) {
            throw new IllegalArgumentException();
        }
        return timings.get(animationName);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    /** Returns the total duration of all animations in this MotionSpec. */
    public long getTotalDuration() {
        // Takes the latest end time, not the sum. Timings of delay 100 with duration 200 and delay
        // 0 with duration 250 give 300. An empty spec gives 0.
        long duration = 0;
        int timingCount = timings.size();
        for (int i = 0; i < timingCount; i++) {
            MotionTiming timing = timings.valueAt(i);
            duration =
                    Math.max(duration, timing.getStartDelay() + timing.getDuration());
        }
        return duration;
    }

    /**
     * Returns <code>true</code> if the specified property name value is present in this MotionSpec;
     * otherwise, returns <code>false</code>.
     */
    public boolean hasPropertyValues(String animationName) {
        // A name stored with a null array counts as absent.
        return propertyValues.get(animationName) != null;
    }

    /**
     * Returns <code>true</code> if the given property name value has timing information in this
     * MotionSpec; otherwise, returns <code>false</code>.
     */
    public boolean hasTiming(String animationName) {
        return timings.get(animationName) != null;
    }

    /**
     * Set the PropertyValues object that specifies the property definitions for an animation.
     */
    public void setPropertyValues(String animationName, PropertyValuesHolder[] propertyValues) {
        // Stores the array as given; getPropertyValuesHolders always hands out clones of it.
        this.propertyValues.put(animationName, propertyValues);
    }

    /** Sets the timing information that describes an animation. */
    public void setTiming(String animationName, MotionTiming timing) {
        timings.put(animationName, timing);
    }

    @Override
    public String toString() {
        // The identity hash tells apart instances that compare equal.
        return "\n"
                + getClass().getName()
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }
}
