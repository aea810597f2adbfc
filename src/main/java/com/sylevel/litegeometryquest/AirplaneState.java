/*
 * Lifecycle of an airplane sprite, set by stop, wakeUp and update.
 */
package com.sylevel.litegeometryquest;

enum AirplaneState
{
	IDLE,
	WAKING_UP,
	FLYING,
	TOUCHED;
}
