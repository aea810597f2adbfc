/*
 * Nine stage constants; declaration order fixes their ordinal values.
 */
package com.sylevel.litegeometryquest;

enum GameStage {
   STARTING,
   PLAYING_INTRO,
   POSTCARD_FADING_OUT,
   CARD_ENTERING,
   WAITING_FOR_ANSWER,
   SHOWING_WANT_A_HINT,
   SHOWING_HINT,
   CARD_EXITING,
   IDLING
}
