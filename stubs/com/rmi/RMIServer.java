package com.rmi;

/**
 * Stand-in for the RMI endpoint that the separate control-panel program talks to. The panel is
 * not part of this tree, so there is no peer and nothing to serve: the thread ends at once.
 */
public class RMIServer extends Thread {

	public RMIServer() {
		super("RMIServer");
		setDaemon(true);
	}

	@Override
	public void run() {
	}
}
