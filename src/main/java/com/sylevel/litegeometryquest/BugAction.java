/*
 * Timed animations held in a Bug's single action field.
 */
package com.sylevel.litegeometryquest;

enum BugAction
{
	IDLE,
	LOOKING_STRAIGHT_TO_UP,
	LOOKING_UP_TO_STRAIGHT,
	SMILING,
	FROWNING,
	BLINKING;
}
