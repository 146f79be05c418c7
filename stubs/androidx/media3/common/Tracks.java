// Stand-in for Media3's Tracks (a listener parameter type only).
package androidx.media3.common;

public class Tracks {
}
