package color;

/**
 * The CAM16 constants that ViewingConditions reads: the D65 white point, the XYZ to CAM16 RGB matrix,
 * and the luminance Y of a mid-grey (L* = 50) background.
 */
final class KidsPolicy {
    /** The D65 white point, in XYZ. */
    static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** XYZ to CAM16 RGB. */
    static final float[][] XYZ_TO_RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private KidsPolicy() {
    }

    /** Y of L* = 50: 100 * ((50 + 16) / 116)^3. */
    static float backgroundY() {
        double f = (50.0 + 16.0) / 116.0;
        return (float) (100.0 * f * f * f);
    }
}
