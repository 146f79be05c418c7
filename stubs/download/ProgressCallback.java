// Stand-in for a byte-progress listener library: the download code feeds it update(bytesSoFar, totalBytes); it
// works out the fraction done (0..1) and the speed (bytes/s) and calls onProgress, at most every 200 ms and
// always for the last byte.
package download;

import android.os.SystemClock;

public abstract class ProgressCallback {

    public long lastTime;
    public long lastBytes;

    public abstract void onProgress(long numBytes, long totalBytes, float percent, float speed);

    public void update(long numBytes, long totalBytes) {
        long now = SystemClock.elapsedRealtime();
        boolean done = totalBytes > 0 && numBytes >= totalBytes;
        if (!done && now - lastTime < 200) return;
        float speed = now > lastTime && lastTime > 0 ? (numBytes - lastBytes) * 1000f / (now - lastTime) : 0f;
        lastTime = now;
        lastBytes = numBytes;
        onProgress(numBytes, totalBytes, totalBytes > 0 ? (float) numBytes / totalBytes : 0f, speed);
    }
}
