/*
 * Creates instances by invoking a method on a stored receiver, passing the target class as its
 * only argument.
 */
package app.json;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInstanceCreator<T> extends InstanceCreator<T> {

    public final Method method;
    public final Object receiver;
    public final Class<T> type;

    public MethodInstanceCreator(Method method, Object receiver, Class<T> type) {
        this.method = method;
        this.receiver = receiver;
        this.type = type;
    }

    @Override
    public T createInstance() throws InvocationTargetException, IllegalAccessException {
        // With a null receiver the method must be static; exceptions it throws arrive wrapped in
        // InvocationTargetException.
        return (T) this.method.invoke(this.receiver, this.type);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
