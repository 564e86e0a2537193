/*
 * Ends the process with exit status 0 when run.
 */
package com.zenbevio.cd;

final class ExitRunnable implements Runnable {
	public void run() {
		System.exit(0);
	}
}
