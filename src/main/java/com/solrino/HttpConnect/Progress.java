/*
 * Read-only progress record; the stage and the two lesson counts are returned as the server sends
 * them, with no arithmetic here.
 */
package com.solrino.HttpConnect;

/**
 * Learning progress of the user.
 */
public class Progress {

	/** Lessons taken for subject 2. */
	private int periods2;
	/** Lessons taken for subject 3. */
	private int periods3;
	/** Current stage, 0 to 3. */
	private int progress;

	public int getPeriods2() {
		return periods2;
	}

	public int getPeriods3() {
		return periods3;
	}

	public int getProgress() {
		return progress;
	}
}
