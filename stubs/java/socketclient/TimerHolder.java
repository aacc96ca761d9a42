// Stand-in for a socket.io subscription handle over a timer: destroy() cancels it.
package socketclient;

import java.util.Timer;

public final class TimerHolder {
    public final Timer timer;
    public final int kind;

    public TimerHolder(Timer timer, int kind) {
        this.timer = timer;
        this.kind = kind;
    }

    public void destroy() {
        timer.cancel();
    }
}
