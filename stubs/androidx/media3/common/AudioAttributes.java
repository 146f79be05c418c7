// Stand-in for Media3's AudioAttributes (a listener parameter type only).
package androidx.media3.common;

public class AudioAttributes {
}
