/*
 * Runs the city selection map on a SurfaceView with its own drawing thread. onResume loads the
 * map, floor and back-button bitmaps, reloads saved progress into the seven city buttons and
 * starts the thread; onPause clears running, joins the thread and recycles the bitmaps, so the two
 * calls must alternate. Each loop pass waits out about 50 ms, handles any pending touch from the
 * hosting activity, then redraws the whole scene. Static setResources must be called before
 * onResume, which reads the static resources field.
 */
package com.sylevel.litegeometryquest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameView extends SurfaceView implements Runnable {
	private static Resources resources;
	private static boolean resourcesReady;
   private CityPage activity;
   private SurfaceHolder holder;
   private Thread gameThread;
   private volatile boolean running;
   private CityButton[] cities;
   private Bitmap mapBitmap;
   private Bitmap floorBitmap;
   /**
    * Back-button hit box, built on the first frame; it is static, so it outlives any one view.
    */
   static Rect tapArea;
   private boolean bitmapsLoaded;
   private Bitmap backButtonBitmap;
   /**
    * Starts in STARTING, which sets up the tap area and music once before switching to RUNNING.
    */
   private GamePhase state;

   static {
	  resourcesReady = false;
   }

   public GameView(CityPage activity) {
      super(activity);
      this.gameThread = null;
      this.running = false;
      this.state = GamePhase.STARTING;
      this.activity = activity;
      this.holder = this.getHolder();
      this.bitmapsLoaded = false;
      // City positions are unscaled coordinates; CityButton scales them.
      this.cities = new CityButton[7];
      this.cities[0] = new CityButton(40, 80, 252, 177);
      this.cities[1] = new CityButton(150, 240, 362, 337);
      this.cities[2] = new CityButton(300, 450, 512, 547);
      this.cities[3] = new CityButton(470, 240, 682, 337);
      this.cities[4] = new CityButton(550, 70, 762, 167);
      this.cities[5] = new CityButton(790, 270, 1002, 367);
      this.cities[6] = new CityButton(720, 450, 932, 547);
      // The saved records copied in on the next line overwrite this unlock.
      this.cities[0].unlock();
      this.loadCityRecords();
   }

   private static Bitmap loadScaledBitmap(Resources resources, int res) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      Bitmap tempBitmap = BitmapFactory.decodeResource(resources, res, options);
      return Bitmap.createScaledBitmap(tempBitmap, (int) (tempBitmap.getWidth() * ScreenScale.scaleX), (int) (tempBitmap.getHeight() * ScreenScale.scaleY), false);
   }

   public final static void setResources(Resources r) {
	   resources = r;
	   if (!resourcesReady) {
		   resourcesReady = true;
	   }
   }
   /**
    * Clips to the scaled play area and shifts the origin by the ScreenScale offsets, then draws
    * back to front: map, floor pinned to the bottom, back button, cities. A null canvas draws
    * nothing, and a missing bitmap is skipped.
    */
   private void drawScene(Canvas canvas) {
      if (canvas != null) {
         canvas.clipRect(ScreenScale.offsetY, ScreenScale.offsetX, ScreenScale.scaledHeight + ScreenScale.offsetY, ScreenScale.scaledWidth + ScreenScale.offsetX);
         canvas.translate(ScreenScale.offsetY, ScreenScale.offsetX);
         if (this.mapBitmap != null) {
            canvas.drawBitmap(this.mapBitmap, 0.0F, 0.0F, null);
         }

         if (this.floorBitmap != null) {
            canvas.drawBitmap(this.floorBitmap, 0.0F, ScreenScale.scaledHeight - this.floorBitmap.getHeight(), null);
         }

         if (this.backButtonBitmap != null && tapArea != null) {
            canvas.drawBitmap(this.backButtonBitmap, tapArea.left, tapArea.top, null);
         }

         for (int i = 0; i < 7; ++i) {
            this.cities[i].draw(canvas);
         }
      }
   }

   public static void onStop() {
      Log.i("geometryquest", "CityPage:  onStop");
   }

   private GameProgress getProgress() {
      MyApplication app = (MyApplication) this.activity.getApplication();
      return app.getProgress();
   }

   private void loadCityRecords() {
      GameProgress progress = this.getProgress();
      CityRecord[] cities = progress.getCities();

      // Stops at the shorter array, so a mismatch in counts cannot index out of range.
      for (int i = 0; i < cities.length && i < this.cities.length; ++i) {
         this.cities[i].setRecord(cities[i]);
      }

   }

   /**
    * Only unlocked cities are hit, and the first match in index order wins. A hit clears the
    * touch, stores the index as current, and opens the game page for city 0 or for any city when
    * not a trial; trial builds send other cities to the buy page. Returns false when no unlocked
    * city contains the touch.
    */
   private boolean handleTap() {
      int i = 0;

      while (true) {
         if (i < 7) {
            if (!this.cities[i].isUnlocked() || !this.cities[i].containsPoint(this.activity.getTouchX(), this.activity.getTouchY())) {
               ++i;
               continue;
            }

            this.activity.clearTouched();
            this.activity.playClick();
            GameProgress progress = this.getProgress();
            progress.setCurrentIndex(i);
            if (!(MyApplication.isTrial()) || i <= 0) {
               this.activity.openGamePage();
            } else {
               this.activity.openBuyPage();
            }

            return true;
         }

         return false;
      }
   }

   /**
    * Nulls each field and clears bitmapsLoaded, so the loop draws nothing until new bitmaps are in
    * place.
    */
   private void recycleBitmaps() {
      ScreenScale.recycleBitmap(this.mapBitmap);
      this.mapBitmap = null;
      ScreenScale.recycleBitmap(this.floorBitmap);
      this.floorBitmap = null;
      ScreenScale.recycleBitmap(this.backButtonBitmap);
      this.backButtonBitmap = null;
      this.bitmapsLoaded = false;
   }

   public final void onDestroy() {
      Log.i("geometryquest", "CityPage: onDestroy: gameboard being destroyed.");
      this.recycleBitmaps();
   }

   /**
    * Must follow onResume, since join needs the started thread. join blocks until the loop sees
    * running false and returns, so bitmaps are recycled only after drawing has stopped.
    */
   public final void onPause() {
      Log.i("geometryquest", "CityPage: onPause");
      this.running = false;
      this.activity.pauseMusic();

      try {
         this.gameThread.join();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      this.gameThread = null;
      this.recycleBitmaps();
   }

   /**
    * running is set before the thread starts, otherwise run would return at once. loadProgress
    * runs before loadCityRecords so the buttons copy the freshly loaded records.
    */
   public final void onResume() {
      Log.i("geometryquest", "CityPage: onResume");
      this.running = true;
      this.recycleBitmaps();
      this.mapBitmap = ScreenScale.loadBackground(resources, R.drawable.map, true);
      this.floorBitmap = loadScaledBitmap(resources, R.drawable.floor);
      this.backButtonBitmap = loadScaledBitmap(resources, R.drawable.back_arrow_circle);
      this.bitmapsLoaded = true;
      this.activity.getGameApp().loadProgress();
      this.loadCityRecords();
      this.activity.playMusic();
      this.gameThread = new Thread(this);
      this.gameThread.start();
   }

   @Override
   public final void run() {
      long currentTime = 0L;
	  while(true) {
         if (this.running) {
            long lastTime = currentTime;
            currentTime = System.currentTimeMillis();
            // Sleeps the rest of a 50 ms slot measured from the previous pass's timestamp: if 30
            // ms passed, it sleeps 20. On the first pass lastTime is 0, so the difference is huge
            // and no sleep happens.
            long ms = 50L - (currentTime - lastTime);
            if (ms > 0L) {
               try {
                  Thread.sleep(ms);
               } catch (Exception e) {
               }
            }

            // Skips drawing while bitmaps are absent or the surface is not ready; lockCanvas can
            // still return null, which is checked next.
            if (this.bitmapsLoaded && this.holder.getSurface().isValid()) {
               Canvas canvas = this.holder.lockCanvas();
               if (canvas != null) {
                  Rect backButtonArea;
                  switch (this.state) {
                     case IDLING:
                     default:
                        break;
                     case STARTING:
                        // The area starts at the left edge, 460 unscaled units down, and is as
                        // wide as the scaled arrow bitmap.
                        backButtonArea = new Rect(0, (int) (460.0F * ScreenScale.scaleY), this.backButtonBitmap.getWidth(), ScreenScale.scaledWidth);
                        tapArea = backButtonArea;
                        this.activity.playMusic();
                        this.state = GamePhase.RUNNING;
                        break;
                     case RUNNING:
                        if (this.activity.isTouched()) {
                           boolean handled = false;
                           if (this.activity.isTouched()) {
                              backButtonArea = tapArea;
                              // The comparisons are strict, so a touch exactly on an edge misses
                              // the button.
                              if (backButtonArea != null && this.activity.isTouched() && this.activity.getTouchX() > backButtonArea.left && this.activity.getTouchX() < backButtonArea.right && this.activity.getTouchY() > backButtonArea.top && this.activity.getTouchY() < backButtonArea.bottom) {
                                 this.activity.clearTouched();
                                 handled = true;
                              }

                              if (handled) {
                                 this.activity.clearTouched();
                                 this.activity.playClick();
                                 this.activity.openMainMenu();
                                 handled = true;
                              }
                           }

                           // A touch that hits neither the back button nor an unlocked city is
                           // cleared, so it is not handled again next frame.
                           if (!handled && !this.handleTap()) {
                              this.activity.clearTouched();
                           }
                        }
                        break;
                  }

                  this.drawScene(canvas);
                  this.holder.unlockCanvasAndPost(canvas);
               }
            }

            continue;
         }

         // Reached once running turns false; returning ends the thread that onPause joins.
         return;
      }
   }
}
