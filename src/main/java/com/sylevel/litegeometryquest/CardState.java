/*
 * Slide states of a card: resting, sliding in, sliding out.
 */
package com.sylevel.litegeometryquest;

enum CardState {
   IDLE,
   ENTERING,
   EXITING
}
