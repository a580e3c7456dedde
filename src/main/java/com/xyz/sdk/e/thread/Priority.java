/*
 * The two priorities a task can carry: IMMEDIATE or NORMAL.
 */
package com.xyz.sdk.e.thread;

public enum Priority {
    IMMEDIATE, NORMAL
}
