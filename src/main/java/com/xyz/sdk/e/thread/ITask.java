/*
 * A runnable unit of work that carries a name and a priority.
 */
package com.xyz.sdk.e.thread;

public interface ITask extends Runnable {

    String name();

    Priority priority();
}
