// Stand-in for the template library's YouTube video metadata (no member is used by the app).
package androidx.nemosofts.view.youtubeExtractor;

public class VideoMeta {
}
