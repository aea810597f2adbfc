/*
 * Loads and saves GameProgress as a small text file. The file lives on external storage when that
 * is mounted and the file can be found there, and otherwise in the app's private files. load picks
 * the location, checks the version line, then reads the sound flag and seven city entries into the
 * given progress; a missing file, a wrong version or a parse failure makes save write the current
 * progress back. dataPath and useInternalStorage are static, so save writes wherever the most
 * recent load decided.
 */
package com.sylevel.litegeometryquest;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Stores progress as text lines: the version, the sound flag, then an unlocked flag and a star
 * count for each city.
 */
public final class ProgressStorage {
   /**
    * A file is read only if its first line matches this; any other first line makes load rewrite
    * the file.
    */
   private static String dataVersion = "V5";
   private static boolean useInternalStorage = false;
   private static String dataPath;

   /**
    * A missing or blank first line, or a read error, yields unknown, which never matches
    * dataVersion.
    */
   private static String readVersion(BufferedReader reader) {
      String version;
      try {
         version = reader.readLine();
         if (version == null || version.length() <= 0) {
            version = "unknown";
         }
      } catch (IOException e) {
         version = "unknown";
      }

      return version;
   }

   public static void load(GameProgress progress, Context context) {
      // External storage is tried first; dataFileExists may itself save once to create the file,
      // and internal storage is used only if the file still cannot be opened.
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
         dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".geometryquest1";
         useInternalStorage = false;
         if (!dataFileExists(progress, context)) {
            dataPath = ".geometryquest1";
            useInternalStorage = true;
         }
      } else {
         dataPath = ".geometryquest1";
         useInternalStorage = true;
      }

      FileInputStream fis = null;

      BufferedReader reader;
      try {
         if (useInternalStorage) {
            fis = context.openFileInput(".geometryquest1");
         } else {
            fis = new FileInputStream(dataPath + ".geometryquest1");
         }
      } catch (FileNotFoundException e) {
         // With no file, the current in-memory progress is written as the starting file and
         // nothing is read.
         Log.w("geometryquest", "Could not find existing data file.  InternalStorage: " + useInternalStorage + " StoragePath : " + dataPath + " Exception: " + e.getMessage());
         save(progress, context);
         return;
      }

      reader = new BufferedReader(new InputStreamReader(fis));
      // compareTo returning 0 means an exact match: V5 passes, V4 fails and skips all further
      // reading.
      boolean goodfile = readVersion(reader).compareTo(dataVersion) == 0;
      if (goodfile) {
         goodfile = readGameState(reader, progress);
      }

      try {
         reader.close();
      } catch (IOException e) {
      }

      if (fis != null) {
         try {
            fis.close();
         } catch (IOException e) {
         }
      }

      // Cities parsed before a failure keep their new values in progress, so they are part of what
      // gets rewritten.
      if (!goodfile) {
         save(progress, context);
      }

   }

   /**
    * Any nonzero sound flag turns sound on. readLine returns null at end of file, and
    * Integer.parseInt(null) throws NumberFormatException, so a short file returns false.
    */
   private static boolean readGameState(BufferedReader reader, GameProgress progress) {
      try {
         int soundFlag = Integer.parseInt(reader.readLine());
         GameProgress.setSoundOn(soundFlag != 0);
         return readCities(reader, progress);
      } catch (NumberFormatException e) {
         return false;
      } catch (IOException e) {
         return false;
      }
   }

   private static boolean writeVersion(BufferedWriter writer) {
      try {
         writer.write(dataVersion);
         writer.newLine();
      } catch (IOException e) {
         Log.e("geometryquest", "Write 1 failed: " + e.getMessage());
         return false;
      }

      return true;
   }

   private static boolean writeGameState(BufferedWriter writer, GameProgress progress) {
      try {
         int soundFlag = GameProgress.isSoundOn() ? 1 : 0;
         writer.write(Integer.toString(soundFlag));
         writer.newLine();
      } catch (IOException e) {
         Log.e("geometryquest", "Write 2 failed: " + e.getMessage());
         return false;
      }

      return writeCities(writer, progress.getCities());
   }

   private static boolean writeCities(BufferedWriter writer, CityRecord[] cities) {
      try {
         for (int i = 0; i < cities.length; ++i) {
            writer.write(Integer.toString(cities[i].unlocked ? 1 : 0));
            writer.newLine();
            writer.write(Integer.toString(cities[i].stars));
            writer.newLine();
         }
      } catch (NumberFormatException e) {
         Log.e("geometryquest", "Write 3 failed: " + e.getMessage());
         return false;
      } catch (IOException e) {
         Log.e("geometryquest", "Write 4 failed: " + e.getMessage());
         return false;
      }

      return true;
   }

   /**
    * Writes to the location chosen by the last load. The results of the write steps are not
    * checked. The buffered writer closes before the underlying writer so its text is flushed
    * first. Fresh progress with sound on gives 16 lines: V5, 1, then 1 and 0 for the first city,
    * then 0 and 0 for each other city.
    */
   public static void save(GameProgress progress, Context context) {
      FileWriter fw = null;

      try {
         if (useInternalStorage) {
            // MODE_PRIVATE replaces any existing file.
            FileOutputStream stream = context.openFileOutput(".geometryquest1", Context.MODE_PRIVATE);
            fw = new FileWriter(stream.getFD());
         } else {
            fw = new FileWriter(dataPath);
         }
      } catch (IOException e) {
         Log.e("geometryquest", "Failed to open for writing: " + dataPath + " Exception: " + e.getMessage());
         return;
      }

      BufferedWriter bw = new BufferedWriter(fw);
      writeVersion(bw);
      writeGameState(bw, progress);

      try {
         bw.close();
      } catch (IOException e) {
         Log.e("geometryquest", "Failed to close written file: " + e.getMessage());
      }

      try {
         fw.close();
      } catch (IOException e) {
         Log.e("geometryquest", "Writer failed to close written file: " + e.getMessage());
      }

   }

   /**
    * Reads seven pairs of lines in city order. A star count outside 0 to 3 is logged and stored as
    * 0, so 5 becomes 0. An unparseable line stops the read and returns false, and earlier cities
    * keep the values already stored.
    */
   private static boolean readCities(BufferedReader reader, GameProgress progress) {
      for (int i = 0; i < 7; ++i) {
         boolean unlocked;
         int stars;
         try {
            int unlockedFlag = Integer.parseInt(reader.readLine());
            unlocked = unlockedFlag != 0;
            stars = Integer.parseInt(reader.readLine());
            if (stars < 0 || stars > 3) {
               Log.e("geometryquest", "Failed to read number of stars.");
               stars = 0;
            }
         } catch (NumberFormatException e) {
            return false;
         } catch (IOException e) {
            return false;
         }

         CityRecord[] cities = progress.getCities();
         if (i >= 0 && i < cities.length) {
            cities[i].unlocked = unlocked;
         }

         cities = progress.getCities();
         if (i >= 0 && i < cities.length) {
            cities[i].stars = stars;
         }
      }

      return true;
   }

   /**
    * Tries to open the file up to twice. If the first try misses, it saves the progress and tries
    * again, and it returns false only if the second try also misses.
    */
   private static boolean dataFileExists(GameProgress progress, Context context) {
      FileInputStream fis = null;

      for (int c = 1; c <= 2; ++c) {
         try {
            fis = new FileInputStream(dataPath + ".geometryquest1");
         } catch (FileNotFoundException e) {
            Log.w("geometryquest", "Attempt " + c + " Check could not find existing data file.  InternalStorage: " + useInternalStorage + " StoragePath : " + dataPath + " Exception: " + e.getMessage());
            if (c != 1) {
               return false;
            }

            save(progress, context);
         }
      }

      if (fis != null) {
         try {
            fis.close();
         } catch (IOException e) {
         }
      }

      return true;
   }
}
