/*
 * Runtime-retained annotation with one boolean element, allowUnsafeNonAsciiValues, which defaults
 * to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LenientStringValue {
    boolean allowUnsafeNonAsciiValues() default false;
}
