package app.compat;

import I2.p_2;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {
    /**
     * Null when Throwable has no public addSuppressed(Throwable), so callers must check before
     * invoking it.
     */
    public static final Method addSuppressedMethod;
    
    static {
        Method[] arr = Throwable.class.getMethods();
        p_2.b(arr);
        int length = arr.length;
        int i = 0;
        Method method;
        int i2 = 0;
        while (true) {
            // A method is only kept once it matches addSuppressed(Throwable)
            method = null;
            if (i2 >= length) {
                break;
            }
            method = arr[i2];
            if (p_2.a(method.getName(), "addSuppressed")) {
                Object[] arr2 = method.getParameterTypes();
                p_2.d(arr2, "getParameterTypes(...)");
                Object clz = null;
                // Any other parameter count leaves clz null, so a matching name alone never
                // selects an overload.
                if (arr2.length == 1) {
                    clz = arr2[0];
                }
                if (p_2.a(clz, Throwable.class)) {
                    break;
                }
            }
            i2++;
        }
        // Holds the first match, or null once the scan has passed the last method.
        addSuppressedMethod = method;
        int i3 = arr.length;
        while (true) {
            if (i >= i3) {
                break;
            }
            if (p_2.a(arr[i].getName(), "getSuppressed")) {
                break;
            }
            i++;
        }
    }
}
