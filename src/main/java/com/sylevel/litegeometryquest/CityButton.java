/*
 * Draws one tappable city on the map: an on or off background chosen by the unlock flag, the name
 * centred near the top, a row of earned stars, and a seal once three stars are earned. Static
 * loadBitmaps must run before any draw. setRecord copies a CityRecord's values in, and
 * containsPoint hit-tests against the scaled bounds.
 */
package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class CityButton {
   private static Bitmap cityOnBitmap;
   private static Bitmap cityOffBitmap;
   private static Paint namePaint;
   private static Bitmap sealBitmap;
   private static Bitmap starBitmap;
   private static boolean loaded = false;
   private Rect bounds;
   private String name = "Paris";
   private boolean unlocked = false;
   private int stars = 0;

   /**
    * Takes unscaled coordinates and scales them; (40, 80, 252, 177) at scale 1.5 becomes (60, 120,
    * 378, 265).
    */
   public CityButton(int left, int top, int right, int bottom) {
      super();
      this.bounds = new Rect((int) (left * ScreenScale.scaleX), (int) (top * ScreenScale.scaleY), (int) (right * ScreenScale.scaleX), (int) (bottom * ScreenScale.scaleY));
   }

   /**
    * Decodes at native size, then resizes by the screen scale factors.
    */
   private static Bitmap loadScaledBitmap(Resources resources, int res) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      Bitmap tempBitmap = BitmapFactory.decodeResource(resources, res, options);
      return Bitmap.createScaledBitmap(tempBitmap, (int) (tempBitmap.getWidth() * ScreenScale.scaleX), (int) (tempBitmap.getHeight() * ScreenScale.scaleY), false);
   }

   public static void loadBitmaps(Resources resources) {
      if (!loaded) {
         cityOnBitmap = loadScaledBitmap(resources, R.drawable.city_button_on);
         cityOffBitmap = loadScaledBitmap(resources, R.drawable.city_button_off);
         starBitmap = loadScaledBitmap(resources, R.drawable.star);
         sealBitmap = loadScaledBitmap(resources, R.drawable.seal);
         namePaint = new Paint();
         namePaint.setColor(Color.BLACK);
         namePaint.setTextSize(35.0F * ScreenScale.scaleY);
         namePaint.setAntiAlias(true);
         namePaint.setTypeface(Typeface.DEFAULT_BOLD);
         namePaint.setTextAlign(Paint.Align.CENTER);
         loaded = true;
      }
   }

   public final void unlock() {
      this.unlocked = true;
   }

   public final void draw(Canvas canvas) {
      if (this.unlocked) {
         canvas.drawBitmap(cityOnBitmap, this.bounds.left, this.bounds.top, null);
      } else {
         canvas.drawBitmap(cityOffBitmap, this.bounds.left, this.bounds.top, null);
      }

      // The x is the bounds' midpoint because namePaint centres text on it.
      canvas.drawText(this.name, this.bounds.left + (this.bounds.right - this.bounds.left) / 2, this.bounds.top + 60.0F * ScreenScale.scaleY, namePaint);

      // Stars sit side by side, each one bitmap width to the right of the last, starting 25 units
      // in from the left.
      for (int i = 0; i < this.stars; ++i) {
         canvas.drawBitmap(starBitmap, this.bounds.left + 25.0F * ScreenScale.scaleX + starBitmap.getWidth() * i, this.bounds.bottom - 30.0F * ScreenScale.scaleY, null);
      }

      // Three or more stars add the seal 150 units in, rising 25 units above the bounds.
      if (this.stars >= 3) {
         canvas.drawBitmap(sealBitmap, this.bounds.left + 150.0F * ScreenScale.scaleX, this.bounds.top - 25.0F * ScreenScale.scaleY, null);
      }

   }

   /**
    * Copies the values, so later changes to the record show only after setRecord is called again.
    */
   public final void setRecord(CityRecord city) {
      this.name = city.name;
      this.unlocked = city.unlocked;
      this.stars = city.stars;
   }

   public final boolean containsPoint(int x, int y) {
      return this.bounds.contains(x, y);
   }

   public final boolean isUnlocked() {
      return this.unlocked;
   }
}
