// Stand-in for the support library's PlaybackStateCompat: the playback state values, converted to the framework PlaybackState.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public final class PlaybackStateCompat {
    public static final int STATE_PLAYING = PlaybackState.STATE_PLAYING;
    public final int state;
    public final long position, bufferedPosition, actions, updateTime, activeItemId;
    public final float speed;
    public final CharSequence errorMessage;
    public final Bundle extras;

    /**
     * errorCode and customActions are dropped here; the support library keeps both and copies the
     * custom actions into the framework state.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
            CharSequence errorMessage, long updateTime, List customActions, long activeItemId, Bundle extras) {
        this.state = state;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.speed = speed;
        this.actions = actions;
        this.errorMessage = errorMessage;
        this.updateTime = updateTime;
        this.activeItemId = activeItemId;
        this.extras = extras;
    }

    public PlaybackState toFramework() {
        return new PlaybackState.Builder().setState(state, position, speed, updateTime)
                .setBufferedPosition(bufferedPosition).setActions(actions).setActiveQueueItemId(activeItemId)
                .setErrorMessage(errorMessage).setExtras(extras).build();
    }
}
