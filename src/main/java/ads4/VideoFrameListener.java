package ads4;

import android.media.MediaFormat;

/**
 * Single-method listener taking two long times, a FrameFormat and a MediaFormat.
 */
public interface VideoFrameListener {
    void onFrameRendered(long timestamp, long releaseTime, FrameFormat format, MediaFormat mediaFormat);
}
