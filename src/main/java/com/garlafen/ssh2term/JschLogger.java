package com.garlafen.ssh2term;

import com.jcraft.jsch.Logger;

import java.util.Hashtable;

/**
 * Wrapper class which puts a prefix before all Jsch debug lines to indicate
 * their severity.
 */
public final class JschLogger implements Logger {
	private int dbglevel;

	private static Hashtable levelLabels;
	static {
		levelLabels = new Hashtable();
		levelLabels.put(new Integer(0), "DEBUG: ");
		levelLabels.put(new Integer(1), "INFO: ");
		levelLabels.put(new Integer(2), "WARN: ");
		levelLabels.put(new Integer(3), "ERROR: ");
		levelLabels.put(new Integer(4), "FATAL: ");
	}

	// Default debug level is WARN
	public JschLogger() {
		dbglevel = 2;
	}

	public final boolean isEnabled(int level) {
		return true;
	}

	public final void log(int level, String message) {
		if (level >= dbglevel) {
			System.err.print(levelLabels.get(new Integer(level)));
			System.err.println(message);
		}
	}

	public final boolean isVerbose() {
		if (dbglevel >= 2)
			return false;
		else
			return true;
	}

	public final void setVerbose(boolean verbose) {
		if (verbose)
			dbglevel = 0;
		else
			dbglevel = 2;
	}
}
