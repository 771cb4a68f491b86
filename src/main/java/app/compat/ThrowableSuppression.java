/*
 * Looks up the public Throwable.addSuppressed(Throwable) method by reflection once, at class load,
 * and publishes it in a static field. The field is null when no public method has that name with
 * exactly one Throwable parameter, so callers must check for null before invoking it reflectively.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {
    public static final Method addSuppressedMethod;
    
    static {
        Method[] arr = Throwable.class.getMethods();
        Intrinsics.checkNotNull(arr);
        int length = arr.length;
        int i = 0;
        Method method;
        int i2 = 0;
        while (true) {
            // A method is only kept once it matches addSuppressed(Throwable)
            method = null;
            // Running off the end leaves method null, because each pass clears it before the
            // bounds check.
            if (i2 >= length) {
                break;
            }
            method = arr[i2];
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Object[] arr2 = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(arr2, "getParameterTypes(...)");
                Object clz = null;
                // Overloads with any other parameter count leave clz null, so they fail the
                // Throwable comparison.
                if (arr2.length == 1) {
                    clz = arr2[0];
                }
                if (Intrinsics.areEqual(clz, Throwable.class)) {
                    break;
                }
            }
            i2++;
        }
        addSuppressedMethod = method;
        int i3 = arr.length;
        while (true) {
            if (i >= i3) {
                break;
            }
            if (Intrinsics.areEqual(arr[i].getName(), "getSuppressed")) {
                break;
            }
            i++;
        }
    }
}
