package com.sylevel.litegeometryquest;

/**
 * A label drawn on a question's diagram: its text at x, y from the image origin, in reference
 * pixels.
 */
public final class AnswerChoice {
   public final String text;
   public final int x;
   public final int y;

   public AnswerChoice(String text, int x, int y) {
      this.text = text;
      this.x = x;
      this.y = y;
   }
}
