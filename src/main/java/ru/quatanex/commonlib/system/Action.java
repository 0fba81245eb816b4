/*
 * Callback that consumes one value of type T and returns nothing.
 */
package ru.quatanex.commonlib.system;

public interface Action<T>{
    void doAction(T data);
}
