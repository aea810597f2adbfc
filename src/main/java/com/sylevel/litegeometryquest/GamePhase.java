/*
 * Map loop phases; GameView starts in STARTING, then moves to RUNNING.
 */
package com.sylevel.litegeometryquest;

enum GamePhase {
   STARTING,
   RUNNING,
   BEETLE_MOVING,
   IDLING
}
