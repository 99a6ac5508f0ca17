/*
 * A runtime-visible annotation holding one class, DefaultWithClass by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface With {
    Class with() default DefaultWithClass.class;
}
