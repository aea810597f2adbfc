/*
 * Draws a question card that slides down from above the screen, showing wrapped question text, a
 * card number and an optional diagram with answer labels placed over it. Static load must run once
 * before any card draws or animates, because it builds the shared card bitmap, paints and sounds
 * and the hidden and shown Y positions. enter or exit starts a timed slide, update moves currentY
 * each frame until the card settles back in IDLE, and draw renders at currentY. The diagram bitmap
 * is set from a background task, so every access to image goes through synchronized methods.
 */
package com.sylevel.litegeometryquest;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public final class Card {
   private static Paint labelPaint;
   private static Paint numberPaint;
   private static MusicPlayer enterSound;
   private static MusicPlayer exitSound;
   private static TextPaint titlePaint;
   private static Bitmap cardBitmap;
   private static boolean loaded = false;
   private static int durationMs = 500;
   /**
    * Top edge of the card when fully off screen (minus its height) and when fully shown (120
    * unscaled units down); both are set by load.
    */
   private static int hiddenY;
   private static int shownY;
   /**
    * Static, so setText on any card replaces the layout that every card draws; draw needs it set
    * first.
    */
   private static StaticLayout textLayout;
   private static Paint blackPaint;
   /**
    * Wall-clock time the current slide began; update measures progress from it.
    */
   private long startTime;
   private String text;
   private CardState state;
   private int currentY;
   private ArrayList labels;
   private int number;
   /**
    * Guarded by this card's monitor because LoadTask sets it on a background thread while the
    * drawing thread reads it.
    */
   private Bitmap image;

   public Card() {
      super();
      this.startTime = 0L;
      this.text = "Hello!";
      this.state = CardState.IDLE;
      this.currentY = 0;
   }

   /**
    * Guarded by loaded, so later calls do nothing; the card bitmap is decoded at its native size
    * (inScaled false) and then stretched by the ScreenScale factors, so all later layout math is
    * in screen pixels.
    */
   public static void load(Activity context, Resources resources) {
      if (!loaded) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inScaled = false;
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         Bitmap tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.card, options);
         cardBitmap = Bitmap.createScaledBitmap(tempBitmap, (int) (tempBitmap.getWidth() * ScreenScale.scaleX), (int) (tempBitmap.getHeight() * ScreenScale.scaleY), false);
         // Example: a scaled card 300 pixels tall gives hiddenY -300, which puts its bottom edge
         // exactly at the top of the screen.
         hiddenY = -cardBitmap.getHeight();
         shownY = (int) (120.0F * ScreenScale.scaleY);
         blackPaint = new Paint();
         blackPaint.setColor(Color.BLACK);
         titlePaint = new TextPaint();
         titlePaint.setColor(Color.BLACK);
         titlePaint.setTextSize(30.0F * ScreenScale.scaleY);
         titlePaint.setAntiAlias(true);
         titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
         titlePaint.setTextAlign(Paint.Align.LEFT);
         labelPaint = new TextPaint();
         labelPaint.setColor(Color.BLACK);
         labelPaint.setTextSize(30.0F*ScreenScale.scaleY);
         labelPaint.setAntiAlias(true);
         labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
         labelPaint.setTextAlign(Paint.Align.LEFT);
         numberPaint = new TextPaint();
         numberPaint.setColor(Color.rgb(210, 210, 210));
         numberPaint.setTextSize(20.0F * ScreenScale.scaleY);
         numberPaint.setAntiAlias(true);
         numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
         numberPaint.setTextAlign(Paint.Align.LEFT);
         Rect labelBounds = new Rect();
         titlePaint.getTextBounds("8", 0, 1, labelBounds);
         if (enterSound == null) {
            enterSound = new MusicPlayer(context, R.raw.card_enter1, false);
         }

         if (exitSound == null) {
            exitSound = new MusicPlayer(context, R.raw.card_exit1, false);
         }

         loaded = true;
      }
   }

   /**
    * Each AnswerChoice offset is unscaled and relative to the image's top-left, so it is scaled
    * before being added; a null list draws nothing.
    */
   private void drawLabels(Canvas canvas, int cardX, int imageY) {
      if (this.labels != null) {
         for (int i = 0; i < this.labels.size(); ++i) {
            AnswerChoice choice = (AnswerChoice) this.labels.get(i);
            canvas.drawText(choice.text, cardX + choice.x * ScreenScale.scaleX, imageY + choice.y * ScreenScale.scaleY, labelPaint);
         }
      }
   }

   /**
    * Returns whether a diagram was drawn, letting draw skip the labels while the image is still
    * loading.
    */
   private synchronized  boolean drawImage(Canvas canvas, int left, int top) {
      if (this.image != null) {
         canvas.drawBitmap(this.image, left, top, null);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Recycles the native pixel memory and clears the field under the same lock, so draw never sees
    * a recycled bitmap.
    */
   private synchronized  void recycleImage() {
      if (this.image != null) {
         this.image.recycle();
      }

      this.image = null;
   }

   /**
    * A width of 0 when there is no image makes draw centre on the card's own midpoint.
    */
   private synchronized  int getImageWidth() {
      return this.image == null ? 0 : this.image.getWidth();
   }

   public final void enter() {
      this.state = CardState.ENTERING;
      this.startTime = System.currentTimeMillis();
      enterSound.play();
   }

   public final void setNumber(int number) {
      this.number = number;
   }

   public final synchronized void setImage(Bitmap image) {
      this.image = image;
   }

   /**
    * Needs load and setText first. The card is centred horizontally and nudged 5 units right; the
    * number sits 20 units in and 25 above the bottom; the diagram sits 150 units below the card
    * top.
    */
   public final void draw(Canvas canvas) {
      int cardX = (ScreenScale.scaledWidth - cardBitmap.getWidth()) / 2;
      canvas.drawBitmap(cardBitmap, cardX + (int) (5.0F * ScreenScale.scaleX), this.currentY, null);
      canvas.drawText("" + this.number, cardX + 20.0F * ScreenScale.scaleX, this.currentY + cardBitmap.getHeight() - 25.0F * ScreenScale.scaleY, numberPaint);
      // Centres the image within the card width: a 600-pixel card with a 400-pixel image gives
      // imageX = cardX + 100.
      int imageX = cardX + (cardBitmap.getWidth() - this.getImageWidth()) / 2;
      int imageY = this.currentY + (int) (150.0F * ScreenScale.scaleY);
      if (this.drawImage(canvas, imageX, imageY)) {
         this.drawLabels(canvas, imageX, imageY);
      }

      // StaticLayout draws at the origin, so the origin is moved to the text box's corner and then
      // moved back, leaving the canvas unchanged for later drawing.
      canvas.translate(cardX + 40.0F * ScreenScale.scaleX, this.currentY + 40.0F * ScreenScale.scaleY);
      textLayout.draw(canvas);
      canvas.translate(-(cardX + 40.0F * ScreenScale.scaleX), -(this.currentY + 40.0F * ScreenScale.scaleY));
   }

   public final void setText(String text) {
      this.text = text;
      // Wrap width is the card width minus 40 pixels and 30 scaled units; a 600-pixel card at
      // scaleX 1 wraps at 530.
      textLayout = new StaticLayout(this.text, titlePaint, cardBitmap.getWidth() - (40 + (int) (30.0F * ScreenScale.scaleX)), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
   }

   public final void setLabels(ArrayList labels) {
      this.labels = labels;
   }

   public final void exit() {
      this.state = CardState.EXITING;
      this.startTime = System.currentTimeMillis();
      exitSound.play();
   }

   /**
    * True only during a slide; both slides end in IDLE, so a card resting on screen also reports
    * inactive.
    */
   public final boolean isActive() {
      return this.state != CardState.IDLE;
   }

   // Slides the card between its hidden and shown positions over durationMs.
   public final void update() {
      if (this.state == CardState.ENTERING) {
         // Linear slide: with hiddenY -300 and shownY 120 the span is 420, so 250 ms in gives 0.5
         // * 420 - 300 = -90; at 500 ms or later the value reaches 120 and snaps there.
         this.currentY = (int) ((float) (System.currentTimeMillis() - this.startTime) / durationMs * (shownY - hiddenY)) + hiddenY;
         if (this.currentY >= shownY) {
            this.state = CardState.IDLE;
            this.currentY = shownY;
         }
      } else if (this.state == CardState.EXITING) {
         // Mirror of entering: the fraction counts down from 1, so 250 ms in again gives -90, and
         // the card stops at hiddenY once the fraction reaches 0.
         this.currentY = (int) ((1.0F - (float) (System.currentTimeMillis() - this.startTime) / durationMs) * (shownY - hiddenY)) + hiddenY;
         if (this.currentY <= hiddenY) {
            this.state = CardState.IDLE;
            this.currentY = hiddenY;
         }
      }

   }

   /**
    * Clears text, labels and diagram between questions; the image is released through recycleImage
    * so it holds the lock.
    */
   public final void reset() {
      this.text = "";
      this.labels = null;
      this.recycleImage();
   }
}
