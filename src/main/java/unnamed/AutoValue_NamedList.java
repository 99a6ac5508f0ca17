/*
 * Immutable holder of a non-null name and list, with value equality against any NamedList. The
 * constructor rejects nulls, so equals, hashCode and toString use the fields without checks.
 */
package unnamed;

import java.util.List;

/**
 * The value class behind {@link NamedList#create}: equal when name and values are equal.
 */
final class AutoValue_NamedList extends NamedList {
    private final String name;
    private final List values;

    AutoValue_NamedList(String name, List values) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.name = name;
        // The list is stored as passed, so later changes the caller makes to it show through
        // getValues, equals and hashCode.
        this.values = values;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List getValues() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any NamedList is compared through its getters, not only this class.
        if (!(o instanceof NamedList)) {
            return false;
        }
        NamedList that = (NamedList) o;
        return name.equals(that.getName()) && values.equals(that.getValues());
    }

    @Override
    public int hashCode() {
        // Equal objects hash alike, because both parts come from the same fields that equals
        // compares.
        return (name.hashCode() * 1000003) ^ values.hashCode();
    }

    @Override
    public String toString() {
        return "NamedList{name=" + name + ", values=" + values + "}";
    }
}
