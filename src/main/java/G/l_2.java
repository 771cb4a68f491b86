package G;

/**
 * Shared string-building tail: appends the last value and the closing text, then builds the string.
 */
public final class l_2 {
    private l_2() {
    }

    public static String u(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
