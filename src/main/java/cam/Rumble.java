/*
 * Shakes the camera for a set time with strength fading linearly to zero. Call rumble to start;
 * then call tick once per frame, which alternates random offsets with snaps back to centre.
 */
package cam;

import com.lorreria.Game;

import java.util.Random;

public class Rumble 
{
	public float time = -1;
	float x, y;
	float rX, rY;
	float current_time = 0;
	float power = 0;
	float current_power = 0;
	
	Random random;
	
	public void rumble(float power, float time)
	{
		random = new Random();
		
		this.power = power;
		this.time = time;
	    this.current_time = 0;
	}	
	
	public boolean tick(float delta, Game game)
	{
		boolean over = false;
		if(current_time <= time)
		{
			rX = game.getPCam().x;
			rY = game.getPCam().y;
			
			// With power 10 and time 2, at current_time 0.5 this gives 10 * 1.5 / 2 = 7.5, so each
			// offset lies in [-7.5, 7.5).
			current_power = power * ((time - current_time) / time);
			x = (random.nextFloat() - 0.5f) * 2 * current_power;
			y = (random.nextFloat() - 0.5f) * 2 * current_power;
			
			if(game.camOnCenter())
			{
			    game.translateXYcam(-x, -y);
			}
			else
			{
			    game.setXYcamToCentre();
			}
			
	        current_time += delta;
	        if(current_time > time)
	        over=true;
		}
		else
		{
			if(current_time != 0)
			{
			    time = -1;
			    current_time = 0;	
			    
			    game.setXYcamToCentre();
			}
		}
		
	    return over;
	}
}
