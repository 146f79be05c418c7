// Stand-in for Media3's VideoSize (a listener parameter type only).
package androidx.media3.common;

public class VideoSize {
}
