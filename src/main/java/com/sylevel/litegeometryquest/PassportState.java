/*
 * Passport life cycle: ALIVE draws whole; FALLING then DEAD draw lost.
 */
package com.sylevel.litegeometryquest;

enum PassportState {ALIVE, FALLING, DEAD}
