/*
 * Pairs log levels with integer codes and finds a level by its code.
 */
package com.lanranex.ecoa10;

public enum LogLevel {
	None(0), Verbose(2), Debug(3), Info(4), Warning(5), Error(6), Assert(7);

	private int level;

	private LogLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public LogLevel getLogLevel(int level) {
		for (LogLevel ll : values()) {
			if (ll.getLevel() == level) {
				return ll;
			}
		}
		// Unmatched codes, such as 1, give None.
		return None;
	}
}
