/*
 * Countdown button whose displayed text is also its counter: start writes the seconds into the
 * text, and update, once enabled, lowers it by one for each accumulated second of dt, until it
 * reads 0 on a tick.
 */
package syviria;

import com.badlogic.gdx.physics.box2d.Body;

public class Timer extends CCButtonWithText {

    private boolean enable;
    private float accum;

    /**
     * The initial text is the second count, so getText always holds an integer that update can
     * parse.
     */
    public Timer(Body body, String keyOfPic, String keyOfFont, int sec, float sizeOfText, float width, float height) {
        super(body,keyOfPic, keyOfFont, String.valueOf(sec), sizeOfText, width, height);
        enable = false;
        accum = 0;
    }

    /**
     * accum is not cleared here, so time left over from an earlier run counts toward the first
     * tick.
     */
    public void start(int sec){
        this.setText(String.valueOf(sec));
        enable = true;
    }

    public boolean isEnabled(){
        return enable;
    }

    public boolean update(float dt){
        boolean finished = false;
        if(enable){
            accum += dt;
            // accum is reset to 0 rather than reduced by 1, so any overshoot past one second is
            // dropped.
            if(accum >= 1) {
                accum = 0;
                // The count is parsed back from the displayed text each tick.
                int time = Integer.valueOf(getText());
                // Finishing takes one extra tick after 0 is shown: start(3) shows 3, 2, 1, 0 and
                // returns true on the fourth tick.
                if (time == 0) {
                    enable = false;
                    finished = true;
                }
                else setText(String.valueOf(Integer.valueOf(getText()) - 1));
            }
        }
        return finished;
    }



}
