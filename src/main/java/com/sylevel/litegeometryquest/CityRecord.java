/*
 * Plain mutable holder of one city's name, unlock flag and star count.
 */
package com.sylevel.litegeometryquest;

public final class CityRecord {
   public String name;
   public boolean unlocked;
   public int stars;
}
