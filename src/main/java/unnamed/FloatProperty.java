/*
 * Property adapter for floats: the boxed set unboxes and forwards to setFloatValue, so passing a
 * null Float throws NullPointerException.
 */
package unnamed;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setFloatValue(T object, float value);

    @Override
    public final void set(T object, Float value) {
        setFloatValue(object, value.floatValue());
    }
}
