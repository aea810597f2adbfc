package com.sylevel.litegeometryquest;

/**
 * Lite geometry quest options page rendering states.
 */
enum OptionsState {
	/** The state at start time. */
	STARTING, 
	/** The routine state. */
	RUNNING
}
