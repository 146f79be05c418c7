// Stand-in for Media3's PlaybackParameters (a listener parameter type only).
package androidx.media3.common;

public class PlaybackParameters {
}
