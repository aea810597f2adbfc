/*
 * Whether a StarParticle is animating. update and draw skip IDLE particles.
 */
package com.sylevel.litegeometryquest;

enum StarState
{
IDLE, FLYING;
	
}
