package com.check;

/**
 * Stand-in for the control panel's quit helper. Callers go on after ok(), so it ends the program
 * from a short thread of its own.
 */
public class QuickThread {

	public static void ok() {
		new Thread(() -> System.exit(0), "QuickThread").start();
	}
}
