/*
 * A plain mutable holder of two char fields and five int fields, with no logic of its own.
 */
package com.lorrivel.stream;

public final class Header {
    public char flag;
    public int length;
    public int limit;
    public char kind;
    public int offset;
    public int width;
    public int index;
}
