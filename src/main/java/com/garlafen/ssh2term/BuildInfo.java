/*
 * Loads build metadata from the classpath resource /build.properties once per instance, then hands
 * out its date, version and build number as strings.
 */
package com.garlafen.ssh2term;

import java.io.InputStream;
import java.util.Properties;

final class BuildInfo {
	private final Properties props = new Properties();

	BuildInfo() {
		try {
			InputStream in = BuildInfo.class.getResourceAsStream("/build.properties");
			props.load(in);
			in.close();
		} catch (Exception e) {
			System.err.println("Build info not found: " + e);
		}
	}

	final String getBuildDate() {
		return props.getProperty("build.date");
	}

	final String getVersionNumber() {
		return props.getProperty("version.number");
	}

	final String getBuildNumber() {
		return props.getProperty("build.number");
	}
}
