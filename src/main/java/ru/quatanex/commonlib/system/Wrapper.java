/*
 * Mutable box so a callee can swap a reference its caller holds.
 */
package ru.quatanex.commonlib.system;

public class Wrapper<T> {

    private T mRef;

    public Wrapper(T value) { mRef = value; }
    public T getRef() { return mRef; }
    public void setRef(T ref) { this.mRef = ref; }
}
