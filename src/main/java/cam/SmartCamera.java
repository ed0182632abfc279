package cam;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera that keeps the bounds it is given.
 */
public class SmartCamera extends OrthographicCamera
{
	/**
	 * Only stores the bounds; the camera's position is left as it is.
	 */
	private float xmin, xmax, ymin, ymax;
	
	public void setBounds(float xmin, float xmax, float ymin, float ymax)
	{
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}
}
