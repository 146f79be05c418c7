// Stand-in for Media3's Timeline (a listener parameter type only).
package androidx.media3.common;

public class Timeline {
}
