/*
 * Resting direction of a Bug's eyes, which turnHead reads to choose the next transition.
 */
package com.sylevel.litegeometryquest;

enum EyeDirection
{
	STRAIGHT,
	UP;
}
