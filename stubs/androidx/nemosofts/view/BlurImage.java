// Stand-in for the template library's BlurImage: scales the bitmap, then applies a box blur of the given radius
// (one horizontal and one vertical running-sum pass, edges clamped). Returns a new mutable bitmap.
package androidx.nemosofts.view;

import android.graphics.Bitmap;

public final class BlurImage {

    public static Bitmap fastBlur(Bitmap src, float scale, int radius) {
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        blur(px, w, h, radius, 1, w);
        blur(px, h, w, radius, w, 1);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Blurs `lines` lines of `len` pixels: neighbours in a line are `step` apart, lines start `next` apart.
    static void blur(int[] px, int len, int lines, int r, int step, int next) {
        int[] line = new int[len];
        int d = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * next;
            long[] sum = new long[4];
            for (int i = -r; i <= r; i++) add(sum, px[base + Math.max(0, Math.min(i, len - 1)) * step], 1);
            for (int i = 0; i < len; i++) {
                line[i] = (int) (sum[0] / d) << 24 | (int) (sum[1] / d) << 16 | (int) (sum[2] / d) << 8 | (int) (sum[3] / d);
                add(sum, px[base + Math.min(i + r + 1, len - 1) * step], 1);
                add(sum, px[base + Math.max(i - r, 0) * step], -1);
            }
            for (int i = 0; i < len; i++) px[base + i * step] = line[i];
        }
    }

    static void add(long[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * ((c >> 16) & 255);
        sum[2] += sign * ((c >> 8) & 255);
        sum[3] += sign * (c & 255);
    }
}
