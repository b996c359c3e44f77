/*
 * Creates instances by invoking a static method reflectively with the target class and
 * Object.class as its two arguments; toString shows the target class name.
 */
package app.json;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassArgInstanceCreator<T> extends InstanceCreator<T> {

    public final Method method;
    public final Class<T> type;

    public ClassArgInstanceCreator(Method method, Class<T> type) {
        this.method = method;
        this.type = type;
    }

    @Override
    public T createInstance() throws InvocationTargetException, IllegalAccessException {
        return (T) this.method.invoke(null, this.type, Object.class);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
