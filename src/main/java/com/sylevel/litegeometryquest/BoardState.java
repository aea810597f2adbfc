/*
 * Phases of a GameBoard2 render loop: one-time setup, input handling, inert.
 */
package com.sylevel.litegeometryquest;

enum BoardState {STARTING, RUNNING, IDLING}
