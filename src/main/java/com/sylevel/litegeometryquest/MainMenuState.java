package com.sylevel.litegeometryquest;

/**
 * States for the main menu.
 */
enum MainMenuState {
	/** Starting up. */
	STARTING,
	/** The menu, running. */
	RUNNING,
	/** The beetle is moving. */
	BEETLE_MOVING,
	/** Idling. */
	IDLING
}
