package com.c.a.b.a;

/**
 * Stand-in for the outside image loader's failure reason: handed to the listener when loading fails.
 */
public class FailReason {
}
