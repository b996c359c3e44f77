/*
 * Base type for the reflective creators; each subclass builds a new T in createInstance.
 */
package app.json;

import java.lang.reflect.InvocationTargetException;

public abstract class InstanceCreator<T> {

    public abstract T createInstance()
            throws InvocationTargetException, IllegalAccessException, InstantiationException;
}
