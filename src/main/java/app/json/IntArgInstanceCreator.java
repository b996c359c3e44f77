/*
 * Creates instances by invoking a static method reflectively with the target class and a fixed
 * index; toString shows the class name.
 */
package app.json;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IntArgInstanceCreator<T> extends InstanceCreator<T> {

    public final Method method;
    public final Class<T> type;
    public final int index;

    public IntArgInstanceCreator(Method method, Class<T> type, int index) {
        this.method = method;
        this.type = type;
        this.index = index;
    }

    @Override
    public T createInstance() throws InvocationTargetException, IllegalAccessException {
        // The null receiver means the method must be static; index is boxed to Integer for the
        // call and the result is cast to T without a check.
        return (T) this.method.invoke(null, this.type, this.index);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
