package com.rmi;

/**
 * Stand-in for the separate control-panel program that launches the shop and answers on its own
 * port. That program is not part of this tree and cannot be had here, so the panel is reported
 * present and the shop runs on its own.
 */
public class CheckPort {

	public static boolean checkControlPanel() {
		return true;
	}
}
