package unnamed;

/**
 * Holds a property name and leaves reading and writing its float value on T to subclasses.
 */
public abstract class PropertyAccessor<T> {
    final String mPropertyName;

    public PropertyAccessor(String name) {
        mPropertyName = name;
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
