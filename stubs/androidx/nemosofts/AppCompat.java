// Stand-in for the template library's compat-mode selector returned by every screen's setAppCompat().
package androidx.nemosofts;

public final class AppCompat {

    /** 0: the screen keeps the theme its manifest entry gives. */
    public static int COMPAT() {
        return 0;
    }
}
