package app.handlers;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.view.BlurImage;

import app.image.ImageLoadCallback;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DetailsSeriesActivity;

/**
 * Mode picks the activity type used for the failure placeholder. Mode 0 expects
 * DetailsMovieActivity and any other mode expects DetailsSeriesActivity. A mismatched pair throws
 * ClassCastException on failure.
 */
public final class BlurImageCallback implements ImageLoadCallback {

    public final int mode;
    public final AppCompatActivity activity;
    public final ImageView imageView;

    public BlurImageCallback(AppCompatActivity activity, ImageView imageView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        switch (mode) {
            case 0:
                // Blur errors are swallowed, so the view keeps whatever image it had before.
                try {
                    imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, 80));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, 80));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onLoadFailed() {
        switch (mode) {
            case 0:
                imageView.setImageResource(((DetailsMovieActivity) activity).placeholderImage);
                break;
            default:
                imageView.setImageResource(((DetailsSeriesActivity) activity).placeholderImage);
                break;
        }
    }
}
