/*
 * Invisible countdown: start arms it with a time, and update lowers that time by one for each
 * accumulated second of dt, returning true once on the tick where it reaches 0.
 */
package syviria;

public class TimerGhost {
    private float accum;
    private float time;
    private boolean enable;

    public TimerGhost(){
        accum = 0;
        enable = false;
    }

    public void start(float time){
        enable = true;
        this.time = time;
    }

    public boolean isEnabled(){
        return enable;
    }


    public boolean update(float dt){
        boolean finished = false;
        if(enable){
            accum += dt;
            // accum is reset to 0 instead of reduced by 1, so overshoot past each second is
            // discarded.
            if(accum >= 1) {
                accum = 0;
                time--;
                // Unlike Timer, it finishes on the tick that reaches 0: start(3) returns true on
                // the third tick.
                if (time == 0) {
                    enable = false;
                    finished = true;
                }
            }
        }
        return finished;
    }
}
