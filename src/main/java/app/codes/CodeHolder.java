/*
 * Wraps one int in an immutable object, fixed at construction.
 */
package app.codes;

public final class CodeHolder {
    public final int value;
    
    public CodeHolder(int value) {
        this.value = value;
    }
}
