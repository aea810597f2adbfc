/*
 * Holds the seven cities' unlock flags and star counts, plus the index of the city being played,
 * with a static sound flag shared by every instance. A new instance starts with only the first
 * city unlocked and sound on. advance keeps currentIndex at 6 or below, and unlockNext opens the
 * city after the current one.
 */
package com.sylevel.litegeometryquest;

public final class GameProgress {
   private static boolean soundOn = false;
   private CityRecord[] cities;
   private int currentIndex;

   public GameProgress() {
      this.cities = new CityRecord[7];

      for (int i = 0; i < 7; ++i) {
         this.cities[i] = new CityRecord();
      }

      // Static, so building a new GameProgress turns sound on for the whole app.
      soundOn = true;
      this.resetCities();
      this.cities[0].name = "Boston";
      this.cities[1].name = "Lima";
      this.cities[2].name = "Cape Town";
      this.cities[3].name = "Cairo";
      this.cities[4].name = "Rome";
      this.cities[5].name = "Singapore";
      this.cities[6].name = "Sydney";
   }

   public static void setSoundOn(boolean on) {
      soundOn = on;
   }

   /**
    * Fewer than 3 misses pass, negative counts included.
    */
   public static boolean isPassing(int missed) {
      return missed < 3;
   }

   public static boolean isSoundOn() {
      return soundOn;
   }

   public final void resetCities() {
      CityRecord[] records = this.cities;

      for (int i = 0; i < records.length; ++i) {
         CityRecord record = records[i];
         record.unlocked = false;
         record.stars = 0;
      }

      this.cities[0].unlocked = true;
   }

   /**
    * No range check here; getCurrentCity throws for an index outside 0 to 6.
    */
   public final void setCurrentIndex(int index) {
      this.currentIndex = index;
   }

   public final CityRecord[] getCities() {
      return this.cities;
   }

   public final int getCurrentIndex() {
      return this.currentIndex;
   }

   public final void advance() {
      if (this.currentIndex + 1 < 7) {
         ++this.currentIndex;
      }

   }

   public final boolean hasNext() {
      return this.currentIndex + 1 < 7;
   }

   /**
    * At index 6 nothing changes because no city follows.
    */
   public final void unlockNext() {
      if (this.currentIndex + 1 < this.cities.length) {
         this.cities[this.currentIndex + 1].unlocked = true;
      }

   }

   public final CityRecord getCurrentCity() {
      return this.cities[this.currentIndex];
   }
}
