/*
 * Fixed pool of 50 StarParticles reused as a ring buffer. initStars must run first; it builds the
 * pool and hands the surface to StarParticle. emitStars relaunches the next 48 slots from one
 * point. Updating and drawing visit all 50 slots.
 */
package com.sylevel.litegeometryquest;

import android.graphics.Canvas;
import android.view.SurfaceView;

public final class StarField
{
	private StarParticle stars[];
	private int nextIndex;
	
	StarField()
	
	{
		nextIndex = 0;
	}
	
  public final void updateStars()
  {
	  for (int i = 0; i < 50; ++i)
	  {
		  stars[i].update();
	  }
}
	  
  public final void emitStars(int x, int y)
  {
	  
	  
  	// Each burst continues where the last one stopped. The first burst covers slots 0 to 47, and
  	// the second covers 48, 49 and then wraps to 0 through 45.
  	for (int i = 1; i <= 48; ++i)
  	{
  		stars[nextIndex].launch(x, y);
  		++nextIndex;
  		
  		if (nextIndex >= 50)
  			nextIndex = 0;
  	}
  }
  
  public final void drawStars(Canvas canvas)
  {
	  for (int i = 0; i < 50; ++i)
	  {
		  stars[i].draw(canvas);
	  }
  }

public final void initStars(SurfaceView surface)
{
		  StarParticle.setSurface(surface);
	  stars = new StarParticle[50];		  
	  for (int i = 0; i < 50; ++i)
	  {
		  stars[i] = new StarParticle();
	  }	
  }
}
