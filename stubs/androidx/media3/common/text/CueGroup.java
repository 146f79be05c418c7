// Stand-in for Media3's CueGroup (a listener parameter type only).
package androidx.media3.common.text;

public class CueGroup {
}
