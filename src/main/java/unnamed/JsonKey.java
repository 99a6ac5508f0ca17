package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the key names can be read by reflection while serializing.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonKey {

    /**
     * Key name to use when serialize/deserialize field.
     *
     * @return Key name to use for serialize/deserialize field.
     */
    String value();

    /**
     * List of alternate keys.
     *
     * @return List of alternate keys.
     */
    String[] alternate() default {};
}
