/*
 * Creates instances of type by calling the stored constructor reflectively with no arguments;
 * toString shows the class name.
 */
package app.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ConstructorInstanceCreator<T> extends InstanceCreator<T> {

    public final Constructor<T> constructor;
    public final Class<T> type;

    public ConstructorInstanceCreator(Constructor<T> constructor, Class<T> type) {
        this.constructor = constructor;
        this.type = type;
    }

    @Override
    public T createInstance() throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // A null argument array counts as zero arguments, so the constructor must take none;
        // exceptions it throws arrive wrapped in InvocationTargetException.
        return constructor.newInstance((Object[]) null);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
