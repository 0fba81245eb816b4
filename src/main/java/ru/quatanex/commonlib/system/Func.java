/*
 * Callback that takes nothing and returns one value of type T.
 */
package ru.quatanex.commonlib.system;

public interface Func<T>{
    T doFunc();
}
