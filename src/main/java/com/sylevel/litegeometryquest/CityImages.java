/*
 * Runs one level of a geometry quiz on a SurfaceView, using its own thread started by resume()
 * that loops about every 50 ms. Each pass first handles back and hint taps, then advances a
 * GameStage state machine from intro animation through card entry, answer taps, optional hints and
 * card exit, then draws the frame. Questions, choices and hints come from a static QuestionDeck
 * filled in the constructor, and resetRound copies each item into the card, answer labels and hint
 * layout. Touch state lives in the GamePage and is polled and cleared here, so each tap is used
 * once. setResources must run before resume(), since loading and drawing use its static resources
 * and paints, and pause() joins the thread before recycling bitmaps.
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
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * This surface runs its own game thread. run() steps through the GameStage values each frame and
 * draws the level: intro, then card entering, then answering, hints and exit.
 */
public final class CityImages extends SurfaceView implements Runnable {
   /**
    * The loop thread, created by resume() and joined and cleared by pause().
    */
   private Thread gameThread = null;

   private GamePage page;
   private SurfaceHolder holder;

   private Handler handler; // Posts work back to the UI thread

   private Bug bug;
   Card card;

   /**
    * Set true only at the end of loadBitmaps and false by recycleBitmaps; run() skips stage logic
    * and drawing while it is false.
    */
   private boolean resourcesLoaded;
   /**
    * Time of the last random look; run() starts a new one once 2000 ms have passed.
    */
   private long lastLookTime;
   /**
    * Refreshed by isTapped on any touch and after each idle release; run() compares it against
    * 30000 ms.
    */
   private long lastTouchTime;

   private Bitmap cloudsBitmap;
   private Bitmap floorBitmap;
   private Bitmap mediumButtonBitmap;
   private Bitmap wrongButtonBitmap;
   private Bitmap backArrowBitmap;
   private Bitmap cityBitmap;  // Background of the current city

   static Resources resources; // Used for creating bitmaps when screen size available

   // Rectangles for drawing and checking for taps
   // Initialized when a level starts
   static Rect backRect;
   /**
    * Built in STARTING before resetRound can set hintLayout, so the loop's hintLayout check keeps
    * this from being read while still null.
    */
   static Rect hintRect;

   // Questions and answers come from these
   private String[] answers;   // Text
   /**
    * answers, answerRects and answerSelected share indexes 0 to 3; only the first answerCount
    * entries are used for the current item.
    */
   static Rect[] answerRects;  // Coord rect
   private boolean[] answerSelected;// Wrong/right status

   /**
    * Number of choices for the current item, from deck.getChoiceCount; every loop over the choice
    * arrays stops here, so it must not exceed 4.
    */
   private int answerCount;
   /**
    * Index of the right choice among answers, from deck.getCorrectIndex; checkAnswer compares taps
    * with it.
    */
   private int correctIndex;
   /**
    * True after the first wrong tap on the current question, so later wrong taps on it drop no
    * passport and add nothing to wrongCount; resetRound clears it.
    */
   private boolean wrongAnswered;

   /**
    * Wrong questions since construction; set to zero only in the constructor. It picks the falling
    * passport, sets the star score and the passing check.
    */
   private int wrongCount;

   private long stateStartTime; // Time the current level started

   /**
    * Written by pause() and resume() on the calling thread and read by run() on gameThread, hence
    * volatile.
    */
   private volatile boolean running = false;
   private Passport[] passports;

   private ToggleButton hintBalloon;
   private String hintText;
   /**
    * Null when the current question has no hint; run() tests it before allowing any hint tap or
    * hint stage.
    */
   private StaticLayout hintLayout;

   private GameBoard effects;

   /**
    * Initialize all fields
    *
    * @param context Since this is an extension of SurfaceView and needs it
    */
   public CityImages(GamePage context) {
      super(context);

      page = context;

      holder = getHolder();
      // Bound to the looper of the thread that builds the view; resetRound posts to it from the
      // game thread.
      handler = new Handler();

      bug = new Bug();
      card = new Card();

      // There are three passports, one per wrong-answered question, up to the cap of three.
      passports = new Passport[3];

      lastLookTime = System.currentTimeMillis();
      lastTouchTime = System.currentTimeMillis();

      // The deck is static, so each new view replaces the shared one; setQuestions at the end of
      // the constructor fills it.
      deck = new QuestionDeck(context.getGameApp());

      answers = new String[4];
      answerRects = new Rect[4];
      answerSelected = new boolean[4];

      // Starting here makes the first loaded frame lay out the level and load the first question.
      state = GameStage.STARTING;

      effects = new GameBoard();

      for (int i = 0; i < 3; i++) {
         passports[i] = new Passport();
         // Passports are placed right to left from the screen edge, so passport 2 ends exactly
         // at scaledWidth.
         passports[i].setPath(ScreenScale.scaledWidth - (3 - i)
                * Passport.passportWidth(), (int) (ScreenScale.scaleY * 14f),
               (int) (140 * ScreenScale.scaleX) + Passport.passportWidth() * i,
               ScreenScale.scaledHeight - (int) (ScreenScale.scaleY * 60f));
      }
      // The labels start as "0" to "3"; STARTING calls resetRound, whose fillChoices replaces them
      // before drawAnswers first runs.
      for (int i = 0; i < 4; i++) {
         answerRects[i] = new Rect();
         answers[i] = new String("" + i);
      }

      // The deck is filled from the application's eligible questions; its first item is read by
      // resetRound in STARTING.
      deck.setQuestions(((MyApplication) page.getApplication()).findEligibleQuestions());
      wrongCount = 0;
   }

   // Loads the numbered diagram drawable, or null for an unknown index
   static Bitmap loadDiagram(int index, Resources res) {
      Bitmap bmp = null;
      // Each case maps one index to its drawable, and all go through loadScaledBitmap so diagrams
      // scale like the other art.
      switch (index) {
         case 0:
            bmp = loadScaledBitmap(res, R.drawable.d0);
            break;
         case 1:
            bmp = loadScaledBitmap(res, R.drawable.d1);
            break;
         case 2:
            bmp = loadScaledBitmap(res, R.drawable.d2);
            break;
         case 3:
            bmp = loadScaledBitmap(res, R.drawable.d3);
            break;
         case 4:
            bmp = loadScaledBitmap(res, R.drawable.d4);
            break;
         case 5:
            bmp = loadScaledBitmap(res, R.drawable.d5);
            break;
         case 6:
            bmp = loadScaledBitmap(res, R.drawable.d6);
            break;
         case 7:
            bmp = loadScaledBitmap(res, R.drawable.d7);
            break;
         case 8:
            bmp = loadScaledBitmap(res, R.drawable.d8);
            break;
         case 9:
            bmp = loadScaledBitmap(res, R.drawable.d9);
            break;
         case 10:
            bmp = loadScaledBitmap(res, R.drawable.d10);
            break;
         case 11:
            bmp = loadScaledBitmap(res, R.drawable.d11);
            break;
         case 12:
            bmp = loadScaledBitmap(res, R.drawable.d12);
            break;
         case 13:
            bmp = loadScaledBitmap(res, R.drawable.d13);
            break;
         case 14:
            bmp = loadScaledBitmap(res, R.drawable.d14);
            break;
         case 15:
            bmp = loadScaledBitmap(res, R.drawable.d15);
            break;
         case 16:
            bmp = loadScaledBitmap(res, R.drawable.d16);
            break;
         case 17:
            bmp = loadScaledBitmap(res, R.drawable.d17);
            break;
         case 18:
            bmp = loadScaledBitmap(res, R.drawable.d18);
            break;
         case 19:
            bmp = loadScaledBitmap(res, R.drawable.d19);
            break;
         case 20:
            bmp = loadScaledBitmap(res, R.drawable.d20);
            break;
         case 21:
            bmp = loadScaledBitmap(res, R.drawable.d21);
            break;
         case 22:
            bmp = loadScaledBitmap(res, R.drawable.d22);
            break;
         case 23:
            bmp = loadScaledBitmap(res, R.drawable.d23);
            break;
         case 24:
            bmp = loadScaledBitmap(res, R.drawable.d24);
            break;
         case 25:
            bmp = loadScaledBitmap(res, R.drawable.d25);
            break;
         case 26:
            bmp = loadScaledBitmap(res, R.drawable.d26);
            break;
         case 27:
            bmp = loadScaledBitmap(res, R.drawable.d27);
            break;
         case 28:
            bmp = loadScaledBitmap(res, R.drawable.d28);
            break;
         case 29:
            bmp = loadScaledBitmap(res, R.drawable.d29);
            break;
         case 30:
            bmp = loadScaledBitmap(res, R.drawable.d30);
            break;
         case 31:
            bmp = loadScaledBitmap(res, R.drawable.d31);
            break;
         case 32:
            bmp = loadScaledBitmap(res, R.drawable.d32);
            break;
         case 33:
            bmp = loadScaledBitmap(res, R.drawable.d33);
            break;
         case 34:
            bmp = loadScaledBitmap(res, R.drawable.d34);
            break;
         case 35:
            bmp = loadScaledBitmap(res, R.drawable.d35);
            break;
         case 36:
            bmp = loadScaledBitmap(res, R.drawable.d36);
            break;
         case 37:
            bmp = loadScaledBitmap(res, R.drawable.d37);
            break;
         case 38:
            bmp = loadScaledBitmap(res, R.drawable.d38);
            break;
         case 39:
            bmp = loadScaledBitmap(res, R.drawable.d39);
            break;
         case 40:
            bmp = loadScaledBitmap(res, R.drawable.d40);
            break;
         case 41:
            bmp = loadScaledBitmap(res, R.drawable.d41);
            break;
         case 42:
            bmp = loadScaledBitmap(res, R.drawable.d42);
            break;
         case 43:
            bmp = loadScaledBitmap(res, R.drawable.d43);
            break;
         case 44:
            bmp = loadScaledBitmap(res, R.drawable.d44);
            break;
         case 45:
            bmp = loadScaledBitmap(res, R.drawable.d45);
            break;
         case 46:
            bmp = loadScaledBitmap(res, R.drawable.d46);
            break;
         case 47:
            bmp = loadScaledBitmap(res, R.drawable.d47);
            break;
         case 48:
            bmp = loadScaledBitmap(res, R.drawable.d48);
            break;
         case 49:
            bmp = loadScaledBitmap(res, R.drawable.d49);
            break;
         case 50:
            bmp = loadScaledBitmap(res, R.drawable.d50);
            break;
         case 51:
            bmp = loadScaledBitmap(res, R.drawable.d51);
            break;
         case 52:
            bmp = loadScaledBitmap(res, R.drawable.d52);
            break;
         case 53:
            bmp = loadScaledBitmap(res, R.drawable.d53);
            break;
         case 54:
            bmp = loadScaledBitmap(res, R.drawable.d54);
            break;
         case 55:
            bmp = loadScaledBitmap(res, R.drawable.d55);
            break;
         // Any index below 0 or above 55 lands here and returns null, so callers must handle a
         // null bitmap.
         default:
            break;
      }
      return bmp;
   }

   /**
    * Decodes a drawable at its native pixel size, then resizes it by scaleX across and scaleY
    * down, so the two axes can scale by different factors. For example, a 200 by 100 image with
    * scaleX 0.5 and scaleY 0.75 becomes 100 by 75; the int casts truncate, and the last argument
    * false turns filtering off.
    */
   static Bitmap loadScaledBitmap(Resources res, int id) {
      // Load 1:1 and do our own scaling, since we want floating point aspect ratios
      BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inScaled = false;
      opt.inPreferredConfig = Bitmap.Config.ARGB_8888; // This is the default

      Bitmap bmp = BitmapFactory.decodeResource(res, id, opt);

      return Bitmap.createScaledBitmap(bmp,
            (int) (bmp.getWidth() * ScreenScale.scaleX),
            (int) (bmp.getHeight() * ScreenScale.scaleY),
            false);
   }

   // Only do this once where the game activity is not recreated and the screen
   // size isn't changing.
   private static boolean paintsReady = false;

   /**
    * Shared by all instances and set by each constructor; resetRound, run() and the stage logic
    * read it.
    */
   static QuestionDeck deck;

   /**
    * Builds the static paints once, sized from ScreenScale.scaleY, so ScreenScale must hold its
    * final scale before the first call; later calls change nothing, not even resources.
    */
   public static void setResources(Resources res) {
      if (!paintsReady) {
         resources = res;

         answerPaint = new Paint();
         answerPaint.setColor(Color.BLACK);
         answerPaint.setTextSize(70.0f * ScreenScale.scaleY);
         answerPaint.setAntiAlias(true);
         answerPaint.setTypeface(Typeface.DEFAULT_BOLD);
         answerPaint.setTextAlign(Paint.Align.CENTER);

         mediumPaint = new TextPaint();
         mediumPaint.setColor(Color.BLACK);
         mediumPaint.setTextSize(35f * ScreenScale.scaleY);
         mediumPaint.setAntiAlias(true);
         mediumPaint.setTypeface(Typeface.DEFAULT_BOLD);
         mediumPaint.setTextAlign(Paint.Align.CENTER);

         smallPaint = new TextPaint();
         smallPaint.setColor(Color.BLACK);
         smallPaint.setTextSize(25f * ScreenScale.scaleY);
         smallPaint.setAntiAlias(true);
         smallPaint.setTypeface(Typeface.DEFAULT_BOLD);
         smallPaint.setTextAlign(Paint.Align.CENTER);

         hintPaint = new TextPaint();
         hintPaint.setColor(Color.BLACK);
         hintPaint.setTextSize(28f * ScreenScale.scaleY);
         hintPaint.setAntiAlias(true);
         hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
         hintPaint.setTextAlign(Paint.Align.LEFT);

         dimPaint = new Paint();
         // An alpha of 89 out of 255 draws the city at about 35 percent opacity over the brown
         // fill in run().
         dimPaint.setAlpha(89);

         fadePaint = new Paint();
         // Its alpha is set each frame in run() for the city fade-in and fade-down.
         fadePaint.setAlpha(255);

         // Measures a lowercase "t" for each text size. bounds.top is negative (above the
         // baseline), so each height comes out negative; for example, top -50 and bottom 0 give
         // -50. drawAnswers depends on that sign.
         Rect bounds = new Rect();
         answerPaint.getTextBounds("t", 0, 1, bounds);
         bigTextHeight = bounds.top - bounds.bottom;
         mediumPaint.getTextBounds("t", 0, 1, bounds);
         mediumTextHeight = bounds.top - bounds.bottom;
         smallPaint.getTextBounds("t", 0, 1, bounds);
         smallTextHeight = bounds.top - bounds.bottom;

         // Text in lower right corner to show how many remain
         remainingPaint = new Paint();
         remainingPaint.setColor(Color.WHITE);
         remainingPaint.setTextSize(30f * ScreenScale.scaleY);
         remainingPaint.setAntiAlias(true);
         remainingPaint.setTypeface(Typeface.DEFAULT_BOLD);
         remainingPaint.setTextAlign(Paint.Align.RIGHT);

         // Text in upper left corner to show city name
         cityNamePaint = new Paint();
         cityNamePaint.setColor(Color.WHITE);
         cityNamePaint.setTextSize(40f * ScreenScale.scaleY);
         cityNamePaint.setAntiAlias(true);
         cityNamePaint.setTypeface(Typeface.DEFAULT_BOLD);
         cityNamePaint.setTextAlign(Paint.Align.LEFT);

         paintsReady = true;
      }
   }

   private static Paint answerPaint;
   private static TextPaint hintPaint;

   private static TextPaint mediumPaint;
   private static TextPaint smallPaint;

   private static int bigTextHeight;
   private static int mediumTextHeight;
   private static int smallTextHeight;

   private static Paint cityNamePaint;
   private static Paint remainingPaint;

   private static Paint dimPaint;
   private static Paint fadePaint;

   /**
    * Draws each of the first answerCount buttons with its label, adding the wrong mark on choices
    * already tapped wrong. The text size depends on the longest label among all choices plus this
    * label's first character.
    */
   private void drawAnswers(Canvas canvas) {
      LinePosition line;

      Paint paint;
      int textHeight;

      // Taking the longest of all choices means one long label shrinks the text on every button.
      int longest = 0;

      for (int i = 0; i < answerCount; i++) {
         longest = Math.max(longest, answers[i].length());
      }

      for (int i = 0; i < answerCount; i++) {
         boolean wrong = answerSelected[i] == true; // Already selected
         Rect r = answerRects[i];
         String answer = answers[i];

         canvas.drawBitmap(mediumButtonBitmap, r.left, r.top, null);
         if (wrong) {
            // Center the wrong mark on the button
            int dx = (mediumButtonBitmap.getWidth() - wrongButtonBitmap.getWidth()) / 2;
            int dy = (mediumButtonBitmap.getHeight() - wrongButtonBitmap.getHeight()) / 2;
            canvas.drawBitmap(wrongButtonBitmap, r.left + dx, r.top + dy, null);
         }

         line = LinePosition.CENTER_LINE; // Used normally
         paint = answerPaint;
         textHeight = bigTextHeight;

         if (longest > 14) {
            paint = smallPaint;
            textHeight = smallTextHeight;
         } else if (longest > 6 || !Character.isDigit(answer.charAt(0))
               && answer.charAt(0) != '\u03C0') {
            paint = mediumPaint;
            textHeight = mediumTextHeight;
         }

         float y;
         if (line == LinePosition.CENTER_LINE) {
            // textHeight is negative, so subtracting half of it moves the baseline below the
            // center by half the glyph height, which centers the text. For example, top 100,
            // bottom 220 and height -50 give y = 160 + 25 = 185.
            y = (r.top + r.bottom) / 2 - textHeight / 2;
         } else if (line == LinePosition.UPPER_LINE) {
            y = (r.top + r.bottom) / 2 - textHeight - 20f * ScreenScale.scaleY;
         } else { // Put in lower part of button
            y = (r.top + r.bottom) / 2 + 20f * ScreenScale.scaleY;
         }
         // The x value is the button's middle, which centers the text because every answer paint
         // uses CENTER alignment.
         canvas.drawText(answer, (r.left + r.right) / 2, y, paint);
      }
   }

   /**
    * Checks whether the current touch lies inside a rectangle.
    *
    * @param r Rectangle to check
    * @return Whether tap is in rectangle.
    */
   private boolean isTapped(Rect r) {
      boolean tapped = false;

      if (page.isTouched()) {
         // Any touch, inside the rectangle or not, counts as activity for the idle timer in run().
         lastTouchTime = System.currentTimeMillis();
         // The comparisons are strict, so a touch exactly on an edge misses. The touch is not
         // cleared here; callers clear it.
         if (page.getAdjustedX() > r.left
               && page.getAdjustedX() < r.right
               && page.getAdjustedY() > r.top
               && page.getAdjustedY() < r.bottom) {
            tapped = true;
         }
      }
      return tapped;
   }

   public static void logCreate() {
      Log.i("geometryquest", "GamePageSurface: onCreate.");
   }

   private void drawPassports(Canvas canvas) {
      for (int i = 0; i < 3; i++) {
         passports[i].draw(canvas);
      }
   }

   public static void logStop() {
      Log.i("geometryquest", "GamePageSurface: onStop: Gameboard stopping.");
   }

   public static void logStart() {
      Log.i("geometryquest", "GamePageSurface:  onStart");
   }

   /**
    * Load the bitmaps for this screen.
    * Synchronized so as not to thread conflict with other run-time recycle calls.
    */
   private synchronized void loadBitmaps() {
      // Recycling first means a repeated resume does not keep the earlier bitmaps alive.
      recycleBitmaps();

      cloudsBitmap = ScreenScale.loadBitmap(resources, R.drawable.clouds);
      floorBitmap = loadScaledBitmap(resources, R.drawable.floor);

      mediumButtonBitmap = loadScaledBitmap(resources, R.drawable.medium_button);
      wrongButtonBitmap = loadScaledBitmap(resources, R.drawable.button_wrong);

      backArrowBitmap = loadScaledBitmap(resources, R.drawable.back_arrow);
      balloonDialogBitmap = loadScaledBitmap(resources, R.drawable.balloon_dialog);
      hintBalloonBitmap = loadScaledBitmap(resources, R.drawable.hint_balloon);

      // The balloon is rebuilt on each load because it holds the newly decoded bitmap.
      hintBalloon = new ToggleButton(hintBalloonBitmap,
            (int) (ScreenScale.scaleX * 305f), (int) (ScreenScale.scaleY * 875f));

      // Get the bitmap with the same index as the current level/city
      int imageId;
      // Indexes 0 to 5 each pick a city background; any other index falls to the default.
      switch (getProgress().getCurrentIndex()) {
         case 0:
            imageId = R.drawable.boston;
            break;
         case 1:
            imageId = R.drawable.lima;
            break;
         case 2:
            imageId = R.drawable.capetown;
            break;
         case 3:
            imageId = R.drawable.cairo;
            break;
         case 4:
            imageId = R.drawable.rome;
            break;
         case 5:
            imageId = R.drawable.singapore;
            break;
         default:
            imageId = R.drawable.sydney;
      }
      cityBitmap = ScreenScale.loadBitmap(resources, imageId);

      // Set last, so run() starts stage logic only once every bitmap above exists.
      resourcesLoaded = true;
   }

   private Bitmap balloonDialogBitmap;
   private Bitmap hintBalloonBitmap;

   /**
    * Recycles each bitmap and nulls its field, so a second call finds nothing to free. Clearing
    * resourcesLoaded stops run() from drawing. It is synchronized with loadBitmaps so the two
    * cannot interleave.
    */
   private synchronized void recycleBitmaps() {
      if (cloudsBitmap != null) ScreenScale.recycleBitmap(cloudsBitmap);
      cloudsBitmap = null;

      if (floorBitmap != null) ScreenScale.recycleBitmap(floorBitmap);
      floorBitmap = null;

      if (mediumButtonBitmap != null) ScreenScale.recycleBitmap(mediumButtonBitmap);
      mediumButtonBitmap = null;

      if (wrongButtonBitmap != null) ScreenScale.recycleBitmap(wrongButtonBitmap);
      wrongButtonBitmap = null;

      if (backArrowBitmap != null) ScreenScale.recycleBitmap(backArrowBitmap);
      backArrowBitmap = null;
      if (balloonDialogBitmap != null) ScreenScale.recycleBitmap(balloonDialogBitmap);
      balloonDialogBitmap = null;
      if (hintBalloonBitmap != null) ScreenScale.recycleBitmap(hintBalloonBitmap);
      hintBalloonBitmap = null;

      if (cityBitmap != null) ScreenScale.recycleBitmap(cityBitmap);
      cityBitmap = null;

      resourcesLoaded = false;
   }

   private GameProgress getProgress() {
      return ((MyApplication) page.getApplication()).getProgress();
   }

   /**
    * Prepares the card, hint and choices for the deck's current item. It is called from STARTING
    * and after each item that is not the last has exited, and it clears pending touches so a tap
    * meant for the previous question cannot answer this one.
    */
   private void resetRound() {
      card.reset();
      page.clearTouched();
      wrongAnswered = false;

      // Get labels when the current item has a diagram
      if (deck.hasDiagram()) {
         // Labels are set only for a diagram index of 0 or more.
         if (deck.getDiagram() >= 0) {
            // The LoadLauncher is only queued on the handler's thread and runs later, not before
            // setLabels below.
            handler.post(new LoadLauncher(this));

            card.setLabels(deck.getParts());
         }
      }
      // Get question and number of the problem
      card.setText(deck.getText());
      card.setNumber(deck.getNumber());

      // This is used to show hint
      hintText = deck.getSecondaryText();
      // A non-empty secondary text builds a layout 390 scaled units wide. An empty one leaves
      // hintLayout null, which turns the hint off. getSecondaryText must not return null.
      if (hintText.length() > 0) {
         hintLayout
               = new StaticLayout(hintText, hintPaint,
               (int) (390 * ScreenScale.scaleX),
               Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

      } else {
         hintLayout = null;
      }

      // fillChoices writes into the answers array, so the deck must give at most 4 choices.
      deck.fillChoices(answers);
      correctIndex = deck.getCorrectIndex();
      answerCount = deck.getChoiceCount();
      // Only the first answerCount marks are reset; entries beyond that are not drawn or checked.
      for (int i = 0; i < answerCount; i++) {
         answerSelected[i] = false;
      }
   }

   /**
    * Reports whether the current touch is on any choice without clearing it, so checkAnswer,
    * called right after, sees the same touch. It stops at the first match.
    */
   private boolean anyAnswerTapped() {
      int i = 0;
      boolean tapped = false;

      while (!tapped && i < answerCount) {
         if (isTapped(answerRects[i])) {
            tapped = true;
         } else {
            i++;
         }
      }

      return tapped;
   }

   /**
    * Next passport to fall, 0 to 2, reset to 0 in STARTING.
    */
   private int passportIndex;

   /**
    * Finds the first choice under the touch, clears the touch, plays a click and returns true only
    * if that choice is correctIndex. A wrong choice is marked in answerSelected so drawAnswers
    * overlays it. With no choice tapped it returns false and leaves the touch in place.
    */
   private boolean checkAnswer() {
      int i = 0;
      boolean tapped = false;
      boolean correctTapped = false;

      while (!tapped && i < answerCount) {
         if (isTapped(answerRects[i])) {
            page.clearTouched();
            tapped = true;
            ((MyApplication) page.getApplication()).playClick();
            if (i == correctIndex) {
               correctTapped = true;
               bug.randomMoodAction();
            } else { // Wrong
               answerSelected[i] = true;
               bug.frown();
            }
         } else {
            i++;
         }
      }

      return correctTapped;
   }

   /**
    * Called every frame after the stage logic and before drawing, in every stage including
    * STARTING and IDLING.
    */
   private void updateAnimations() {
      bug.update();
      card.update();
      effects.update();
      for (int i = 0; i < 3; i++) {
         passports[i].update();
      }
   }

   /**
    * Releases gameboard and stops animation.
    */
   public final void pause() {
      Log.i("geometryquest", "GamePageSurface: onPause");
      // running must drop before join, or run() would never leave its loop. Bitmaps are recycled
      // only after join returns, so the loop is no longer drawing with them.
      running = false;
      page.pauseMusic();

      try {
         gameThread.join();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      gameThread = null;
      recycleBitmaps();
   }

   /**
    * Releases the bitmaps when the gameboard is destroyed.
    */
   public final void destroy() {
      Log.i("geometryquest", "GamePageSurface: onDestroy: gameboard being destroyed.");
      recycleBitmaps();
   }

   /**
    * Loads the bitmaps and starts animation.
    */
   public final void resume() {
      Log.i("geometryquest", "GamePageSurface: onResume");
      running = true;
      // Bitmaps load before the thread starts, so the first frame can lay out the level.
      loadBitmaps();
      gameThread = new Thread(this);
      gameThread.start();
   }

   /**
    * Main game and animation loop for this activity.
    */
   @Override
   public final void run() {
      // Used to limit speed of animation
      long last = 0;

      while (running) {
         // The back and hint taps are checked every loop, before the stage logic, so they work in
         // any stage after the first frame has laid them out.
         if (page.isTouched() && backRect != null && isTapped(backRect)) {
            // The touch is cleared before opening the city page so this frame's stage logic does
            // not act on it again.
            page.clearTouched();
            page.playClick();
            page.openCityPage();
         }
         if (hintLayout != null && page.isTouched() && isTapped(hintRect)) {
            page.clearTouched();
            // Only the two hint stages toggle; in other stages the touch is still cleared and
            // ignored. Because this clears every touch inside hintRect, the hint cases below only
            // see touches outside it.
            if (state == GameStage.SHOWING_WANT_A_HINT) {
               state = GameStage.SHOWING_HINT;
               page.playClick();
            } else if (state == GameStage.SHOWING_HINT) {
               state = GameStage.SHOWING_WANT_A_HINT;
               page.playClick();
            }
         }

         // Ideally we want animation that runs at 20fps
         long time = System.currentTimeMillis();

         // Don't create unnecessary drawing overhead
         if (50 - (time - last) > 0) {
            try { // Don't create unnecessary drawing overhead
               Thread.sleep(50 - (time - last));
            } catch (Exception ignored) {
            }
         }

         if (resourcesLoaded) { // Draw effects and such
            // isTapped refreshes lastTouchTime on any touch, so this fires after 30 s with no
            // touch seen.
            if (time - lastTouchTime > 30000) {
               bug.release();
               lastTouchTime = System.currentTimeMillis();
            }

            // Every 2000 ms the bug makes a random look.
            if (time - lastLookTime > 2000) {
               bug.randomLookAction();
               lastLookTime = System.currentTimeMillis();
            }

            // Skips the frame when the surface is gone or the canvas cannot be locked.
            if (holder.getSurface().isValid()) {
               Canvas canvas = holder.lockCanvas();
               if (canvas != null) {
                  switch (state) { // Every time we start over a level
                     case STARTING:
                        stateStartTime = System.currentTimeMillis();
                        // p is the equal gap left of, between and right of two button columns. For
                        // example, a width of 1080 and a button 400 wide give p = 93, placing
                        // columns at 93 and 586.
                        int p = (ScreenScale.scaledWidth - mediumButtonBitmap.getWidth() * 2) / 3;

                        // right and bottom are 0 here and are set from the button size in the loop
                        // below.
                        answerRects[0].set(p, (int) (600 * ScreenScale.scaleY), 0, 0);
                        answerRects[1].set(p * 2 + mediumButtonBitmap.getWidth(), (int) (600 * ScreenScale.scaleY), 0, 0);
                        answerRects[2].set(p, (int) (730 * ScreenScale.scaleY), 0, 0);
                        answerRects[3].set(p * 2 + mediumButtonBitmap.getWidth(), (int) (730 * ScreenScale.scaleY), 0, 0);

                        for (int i = 0; i < 4; i++) {
                           Rect r = answerRects[i];
                           r.right = r.left + mediumButtonBitmap.getWidth();
                           r.bottom = r.top + mediumButtonBitmap.getHeight();
                        }

                        bug.setPosition((int) (385 * ScreenScale.scaleX),
                              (int) (840 * ScreenScale.scaleY));

                        // The back area matches the arrow bitmap in the lower left corner.
                        backRect = new Rect(0, ScreenScale.scaledHeight
                              - backArrowBitmap.getHeight(), backArrowBitmap.getWidth(),
                              ScreenScale.scaledHeight);

                        hintRect = new Rect((int) (400 * ScreenScale.scaleX),
                              (int) (875 * ScreenScale.scaleY),
                              ScreenScale.scaledHeight, ScreenScale.scaledHeight);

                        // Airplanes are created and woken each level, and the intro sound plays
                        // once per STARTING.
                        effects.createAirplanes();
                        // Falling passports start again from the first one each level.
                        passportIndex = 0;

                        resetRound();
                        effects.wakeAirplanes();
                        effects.playSound();

                        state = GameStage.PLAYING_INTRO;
                        break;

                     case PLAYING_INTRO:
                        // 6500 ms is when the city finishes dimming in the draw timeline below, so
                        // the card enters once the background has settled.
                        if (System.currentTimeMillis() - stateStartTime > 6500) {
                           state = GameStage.CARD_ENTERING;
                           card.enter();
                           // Taps made during the intro are dropped so they cannot answer the
                           // first question.
                           page.clearTouched();
                           bug.enableSound();
                        }
                        break;

                     case CARD_ENTERING:
                        // The card finishes its entry animation before answers are accepted.
                        if (!card.isActive()) {
                           state = GameStage.WAITING_FOR_ANSWER;
                        }
                        break;

                     case WAITING_FOR_ANSWER:  // Look for either right or wrong
                        if (anyAnswerTapped()) {
                           if (checkAnswer()) {
                              card.exit();
                              state = GameStage.CARD_EXITING;
                           } else {  // Make the wrong drop down
                              // Only the first wrong tap on a question counts toward passports and
                              // wrongCount.
                              if (!wrongAnswered) {
                                 // At most three passports fall. passportIndex stops at 2, so
                                 // index 3 is never reached.
                                 if (wrongCount < 3) {
                                    passports[passportIndex].startFalling();
                                    if (passportIndex < 2) passportIndex++;
                                 }
                                 wrongCount++;
                                 wrongAnswered = true;
                              }

                              // If this question has a hint
                              if (hintLayout != null
                                    && hintText != null
                                    && hintText.length() > 0) {
                                 state = GameStage.SHOWING_WANT_A_HINT;

                              }
                           }
                           // The touch is cleared after any tap on a choice, right or wrong.
                           page.clearTouched();

                        }
                        break;

                     case SHOWING_WANT_A_HINT:

                        // A tap on the balloon opens the hint. A tap on a choice returns to
                        // WAITING_FOR_ANSWER without clearing it, so the next frame grades that
                        // same tap. Any other touch is dropped.
                        if (page.isTouched()) {
                           if (hintBalloon.contains(page.getAdjustedX(), page.getAdjustedY())) {
                              page.clearTouched();
                              state = GameStage.SHOWING_HINT;

                           } else if (anyAnswerTapped()) {
                              state = GameStage.WAITING_FOR_ANSWER;

                           } else {
                              page.clearTouched();
                           }
                        }
                        break;

                     case SHOWING_HINT:

                        if (page.isTouched()) {
                           // Any touch shows want-a-hint again
                           page.clearTouched();
                           state = GameStage.SHOWING_WANT_A_HINT;
                        }
                        break;

                     case CARD_EXITING:
                        if (!card.isActive()) {
                           // Only after the last item does the level finish; otherwise the next
                           // item enters.
                           if (deck.isLast()) {
                              // Take the score and make sure it's been committed
                              GameProgress progress = getProgress();
                              // Stars are 3 minus the wrong questions, so 0 wrong gives 3 and 1
                              // wrong gives 2; a stored star count is only ever raised.
                              int score = 3 - wrongCount;
                              CityRecord rec = progress.getCurrentCity();

                              if (rec != null) {
                                 if (score > rec.stars) {
                                    rec.stars = score;
                                 }
                              }

                              // Unlock the next level if user won 'enough.'
                              if (GameProgress.isPassing(wrongCount)) {
                                 getProgress().unlockNext();
                              }
                              // Saved after both the star update and any unlock, so both are
                              // stored together.
                              ProgressStorage.save(getProgress(), page.getApplicationContext());

                              page.recordResult(deck.size(), wrongCount);
                              // IDLING falls to the default case, so stages stop advancing while
                              // frames keep drawing.
                              state = GameStage.IDLING;
                           } else {
                              // Moves to the next item and reuses the entry animation without
                              // repeating the intro.
                              deck.next();
                              resetRound();
                              card.enter();
                              state = GameStage.CARD_ENTERING;
                           }
                        }
                        break;

                     // IDLING and any other stage change nothing.
                     default:
                        break;
                  } // end-switch
                  // Update sprites during game play.
                  updateAnimations();

                  if (canvas != null) {
                     // Clips to the scaled play area and moves the origin to its corner, so all
                     // drawing below uses coordinates from 0 to scaledWidth and scaledHeight.
                     canvas.clipRect(ScreenScale.offsetX, ScreenScale.offsetY,
                           ScreenScale.scaledWidth + ScreenScale.offsetX,
                           ScreenScale.scaledHeight + ScreenScale.offsetY);
                     canvas.translate(ScreenScale.offsetX, ScreenScale.offsetY);

                     // Start drawing stuff. Draw background effects first.
                     long t = System.currentTimeMillis() - stateStartTime;

                     // Clouds show only for the first 4 s of a level; the airplanes stop after
                     // that.
                     if (t >= 0 && t < 4000) {
                        canvas.drawBitmap(cloudsBitmap, 0, 0, null);
                     }
                     effects.draw(canvas);

                     if (t >= 4000) {
                        effects.stop();
                     }

                     // The city fades in from 3000 to 4500 ms; for example, t = 3750 gives alpha
                     // 127.
                     if (t >= 3000 && t < 4500) {
                        fadePaint.setAlpha((int) (255f * ((t - 3000) / 1500f)));
                        canvas.drawBitmap(cityBitmap, 0, 0, fadePaint);
                     } else if (t >= 4500 && t <= 5500) {
                        canvas.drawBitmap(cityBitmap, 0, 0, null);
                     } else if (t >= 5500 && t < 6500) {
                        canvas.drawARGB(255, 183, 123, 78);
                        // Fades the city from alpha 255 down to 89 between 5500 and 6500 ms. For
                        // example, t = 6000 gives 89 + 83 = 172. It ends at dimPaint's alpha of
                        // 89, so the next branch continues without a jump.
                        fadePaint.setAlpha((int) (89 + 166 * (1 - (t - 5500) / 1000f)));
                        canvas.drawBitmap(cityBitmap, 0, 0, fadePaint);
                     } else if (t >= 5500) {
                        canvas.drawARGB(255, 183, 123, 78);
                        canvas.drawBitmap(cityBitmap, 0, 0, dimPaint);
                     }

                     // The play screen (floor, labels, answers, sprites) appears only after the
                     // intro stages.
                     if (state != GameStage.PLAYING_INTRO && state != GameStage.STARTING) {
                        if (t >= 3000) {
                           canvas.drawBitmap(floorBitmap, 0,
                                 ScreenScale.scaledHeight - floorBitmap.getHeight(), null);
                        }

                        canvas.drawText("" + getProgress().getCurrentCity().name,
                              (int) (10 * ScreenScale.scaleX),
                              (int) (50 * ScreenScale.scaleY),
                              cityNamePaint);

                        // Remaining items draw right-aligned at the given point, since
                        // remainingPaint uses RIGHT alignment.
                        canvas.drawText((deck.remaining()) + " more",
                              (int) (528 * ScreenScale.scaleX),
                              (int) (534 * ScreenScale.scaleY),
                              remainingPaint);

                        drawAnswers(canvas);
                        canvas.drawBitmap(backArrowBitmap, backRect.left, backRect.top, null);
                        drawPassports(canvas);
                        card.draw(canvas);
                        bug.draw(canvas);

                        if (state == GameStage.SHOWING_WANT_A_HINT) {
                           hintBalloon.draw(canvas);
                        }

                        if (state == GameStage.SHOWING_HINT) {
                           canvas.drawBitmap(balloonDialogBitmap, 10f * ScreenScale.scaleX,
                                 660f * ScreenScale.scaleY, null);

                           // Moves the origin inside the dialog balloon so the layout draws from
                           // its top left; no drawing follows it in this frame.
                           canvas.translate(38f * ScreenScale.scaleX,
                                 683f * ScreenScale.scaleY);
                           // hintLayout will be null if no hint
                           if (hintLayout != null) {
                              hintLayout.draw(canvas);
                           }
                        }
                     }
                  }
                  // Posts the frame, including one where no play screen was drawn.
                  holder.unlockCanvasAndPost(canvas);
               }
            }
         }
         // The timestamp from before any sleep becomes the reference for the next frame's pacing.
         last = time;
      }
   }

   /**
    * Set in the constructor, then read and written by run() on the game thread.
    */
   private GameStage state;

}
