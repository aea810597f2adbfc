/*
 * Runnable that starts a fresh LoadTask for its owner each time it runs.
 */
package com.sylevel.litegeometryquest;

final class LoadLauncher implements Runnable {
   final CityImages owner;

   LoadLauncher(CityImages owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      (new LoadTask(owner)).execute();
   }
}
