package com.sylevel.litegeometryquest;

import android.os.AsyncTask;

/**
 * Loads the diagram for the current question off the main thread and hands it to the owner's
 * card.
 */
final class LoadTask extends AsyncTask {
   final CityImages owner;

   LoadTask(CityImages owner) {
      this.owner = owner;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      Card card = this.owner.card;
      card.setImage(CityImages.loadDiagram(CityImages.deck.getDiagram(), CityImages.resources));
      return null;
   }
}
