package color;

/**
 * Viewing conditions used for color appearance calculations.
 *
 * A {@code ViewingConditions} object holds 10 values derived from the white
 * point and the background luminance: the background factor, the achromatic
 * response of white, the induction factors, the surround constants, the
 * per-channel adaptation factors, the luminance-level adaptation factor and
 * its fourth root, and the base exponent.
 */
public final class ViewingConditions {

    /**
     * Viewing conditions computed from the white point and the background
     * luminance supplied by {@code KidsPolicy}.
     */
    public static final ViewingConditions STANDARD;

    static {
        // The white point is read by index. Index 1 is also used below as the white luminance yW.
        float[] whitePoint = KidsPolicy.WHITE_POINT;
        /// Adapting luminance: background Y * 200 / π / 100.
        float adaptingLuminance = (float) (KidsPolicy.backgroundY() * 63.66197723675813 / 100.0);

        /// Converts the white point with the adaptation matrix.
        float[][] matrix = KidsPolicy.XYZ_TO_RGB;
        // Each channel is one matrix row dotted with the white point, so the matrix must be 3x3
        // with rows in R, G, B order.
        float rW = matrix[0][0] * whitePoint[0]
                + matrix[0][1] * whitePoint[1]
                + matrix[0][2] * whitePoint[2];
        float gW = matrix[1][0] * whitePoint[0]
                + matrix[1][1] * whitePoint[1]
                + matrix[1][2] * whitePoint[2];
        float bW = matrix[2][0] * whitePoint[0]
                + matrix[2][1] * whitePoint[1]
                + matrix[2][2] * whitePoint[2];

        /// Surround factor and the constants that depend on it.
        float f = 1.0f;
        // f is fixed at 1.0 here, so c is always 0.69.
        float c = f >= 0.9 ? 0.69f : 0.655f;
        // Degree of adaptation. For an adapting luminance of 0, d = 1 - exp(-42/92)/3.6 ≈ 1 -
        // 0.633/3.6 ≈ 0.82.
        float d = f * (1.0f
                                - ((1.0f / 3.6f)
                                        * (float) Math.exp(
                                                (-adaptingLuminance - 42.0f)
                                                        / 92.0f)));
        // Clamps d to [0, 1].
        d = d > 1.0D ? 1.0f : d < 0.0D ? 0.0f : d;

        /// Adaptation response derivation.
        float nc = f;
        // With d = 1 a channel's factor is 100/channel, so white maps to 100. With d = 0 it is 1.
        // A zero white channel gives an infinite factor.
        float[] rgbD = {d * (100.0f / rW) + 1.0f - d,
                d * (100.0f / gW) + 1.0f - d,
                d * (100.0f / bW) + 1.0f - d};
        // For an adapting luminance of 0, k = 1 and fl = 0, so every adapted response and aW come
        // out 0.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = (k4 * adaptingLuminance)
                + (0.1f * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0));

        float yW = whitePoint[1];
        // A background Y of 0 makes n 0, so nbb below becomes infinite.
        float n = KidsPolicy.backgroundY() / yW;
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        // ncb always equals nbb.
        float ncb = nbb;

        // Each factor is raised to 0.42 before the saturating step below.
        float[] rgbAFactors =
        {
        (float)Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
        (float)Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
        (float)Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)
        };

        // 400x/(x + 27.13) stays in [0, 400) for non-negative x. For example, x = 27.13 gives 200.
        float[] rgbA =
        {
        (400.0f * rgbAFactors[0]) / (rgbAFactors[0]
        + 27.13f),
        (400.0f * rgbAFactors[1]) / (rgbAFactors[1]
        + 27.13f),
        (400.0f * rgbAFactors[2]) / (rgbAFactors[2]
        + 27.13f)
        };

        /// Achromatic response to color, assuming stimulus is white.
        float aW = ((2.0f * rgbA[0]) + rgbA[1]
                + (0.05f * rgbA[2])) * nbb;

        // Argument order must match the constructor parameters. fLRoot is fl to the power 0.25.
        STANDARD = new ViewingConditions(
                n,
                aW,
                nbb,
                ncb,
                c,
                nc,
                rgbD,
                fl,
                (float) Math.pow(fl, 0.25),
                z);
    }

    public final float n;
    public final float aW;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float fLRoot;
    public final float z;

    public ViewingConditions(
            float n,
            float aW,
            float nbb,
            float ncb,
            float c,
            float nc,
            float[] rgbD,
            float fl,
            float fLRoot,
            float z)
    {
        this.n = n;
        this.aW = aW;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        // The array is stored as passed, not copied, so later changes to it show through this
        // object.
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }

}
