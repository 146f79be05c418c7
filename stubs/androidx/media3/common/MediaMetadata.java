// Stand-in for Media3's MediaMetadata (a listener parameter type only).
package androidx.media3.common;

public class MediaMetadata {
}
