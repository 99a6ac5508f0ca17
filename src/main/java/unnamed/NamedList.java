package unnamed;

import java.util.List;

/**
 * A name paired with a list of values.
 */
public abstract class NamedList {

  /**
   * Builds the generated value class holding name and values.
   */
  public static NamedList create(String name, List values) {
    return new AutoValue_NamedList(name, values);
  }

  public abstract String getName();

  public abstract List getValues();
}
