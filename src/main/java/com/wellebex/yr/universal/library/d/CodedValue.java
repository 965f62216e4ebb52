/*
 * Pairs an integer code with an optional value of any type; the one-argument constructor leaves
 * the value null.
 */
package com.wellebex.yr.universal.library.d;

public class CodedValue<T> {
    private int code = -1;
    private T value;

    public CodedValue(int code) {
        this(code, null);
    }

    public CodedValue(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }
}
