package color;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The CAM16 constants that ViewingConditions reads from androidx.core's CamUtils. CamUtils is
 * package-private in the library, so its members are reached by reflection.
 */
final class KidsPolicy {
    private static final String CAM_UTILS = "androidx.core.content.res.CamUtils";

    /** CamUtils.WHITE_POINT_D65. */
    static final float[] WHITE_POINT = (float[]) field("WHITE_POINT_D65");

    /** CamUtils.XYZ_TO_CAM16RGB. */
    static final float[][] XYZ_TO_RGB = (float[][]) field("XYZ_TO_CAM16RGB");

    private KidsPolicy() {
    }

    /** CamUtils.yFromLStar(50): the luminance Y of the mid-grey background. */
    static float backgroundY() {
        try {
            Method yFromLStar = Class.forName(CAM_UTILS).getDeclaredMethod("yFromLStar", float.class);
            yFromLStar.setAccessible(true);
            return (Float) yFromLStar.invoke(null, 50.0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(String name) {
        try {
            Field field = Class.forName(CAM_UTILS).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
