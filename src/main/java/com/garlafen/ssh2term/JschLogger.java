/*
 * Sends JSch log lines to standard error with a severity prefix. isEnabled accepts every level, so
 * the filtering happens in log, which drops levels below the current threshold. setVerbose moves
 * that threshold between DEBUG and WARN.
 */
package com.garlafen.ssh2term;

import com.jcraft.jsch.Logger;

import java.util.Hashtable;

/**
 * Wrapper class which puts a prefix before all Jsch debug lines to indicate
 * their severity.
 */
public final class JschLogger implements Logger {
	private int dbglevel;

	/**
	 * Shared by all instances and filled once, mapping each JSch level to the prefix printed
	 * before its message.
	 */
	private static Hashtable levelLabels;
	static {
		levelLabels = new Hashtable();
		levelLabels.put(new Integer(Logger.DEBUG), "DEBUG: ");
		levelLabels.put(new Integer(Logger.INFO), "INFO: ");
		levelLabels.put(new Integer(Logger.WARN), "WARN: ");
		levelLabels.put(new Integer(Logger.ERROR), "ERROR: ");
		levelLabels.put(new Integer(Logger.FATAL), "FATAL: ");
	}

	// Default debug level is WARN
	public JschLogger() {
		dbglevel = Logger.WARN;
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
		// Only a threshold below WARN counts as verbose, which setVerbose(true) gives by choosing
		// DEBUG.
		if (dbglevel >= Logger.WARN)
			return false;
		else
			return true;
	}

	public final void setVerbose(boolean verbose) {
		if (verbose)
			dbglevel = Logger.DEBUG;
		else
			dbglevel = Logger.WARN;
	}
}
