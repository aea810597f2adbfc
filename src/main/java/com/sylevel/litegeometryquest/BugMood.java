/*
 * Resting mouth state a Bug settles into after a smile or frown.
 */
package com.sylevel.litegeometryquest;

enum BugMood
{
	SERIOUS,
	SMILING;
}
