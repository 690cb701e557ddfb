/*
 * Contract for anything that can report a count of its items.
 */
package com.ixlerel.dev631029.app789861;

public interface Countable {
    int count();
}
