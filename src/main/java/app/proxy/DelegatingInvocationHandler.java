/*
 * Forwards each call on a dynamic proxy to the wrapped target, finding the method again on the
 * same-named class as seen by the target's class loader. The target's own exceptions are rethrown
 * unwrapped, and other reflection failures become RuntimeException.
 */
package app.proxy;

import A.ContentInfoBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingInvocationHandler implements InvocationHandler {
    public final Object target;

    /**
     * The delegate must be non-null, or every invoke fails with a NullPointerException when it
     * reads the target's class.
     */
    public DelegatingInvocationHandler(final ContentInfoBuilder delegate) {
        this.target = delegate;
    }

    @Override
    public Object invoke(final Object proxyInstance, final Method method, final Object[] args) throws Throwable {
        Object target = this.target;
        ClassLoader loader = target.getClass().getClassLoader();

        try {
            /* Resolve the method's declaring class through the target's class loader. */
            Class<?> cls = Class.forName(method.getDeclaringClass().getName(), true, loader);
            // getDeclaredMethod only finds methods declared directly on that class, not inherited
            // ones.
            Method m = cls.getDeclaredMethod(method.getName(), method.getParameterTypes());

            /* Delegate method call to reflected method. */
            return m.invoke(target, args);
        } catch (InvocationTargetException ite) {
            // Unwrapping lets callers see the target's exception itself rather than the reflection
            // wrapper.
            throw ite.getTargetException();
        } catch (ReflectiveOperationException roe) {
            throw new RuntimeException("Reflection failed for method " + method, roe);
        }
    }
}
