/*
 * A Picasso Target that puts a blurred copy of a loaded bitmap into one ImageView, or a
 * placeholder if the load fails. The mode field picks which details activity the stored activity
 * is cast to when reading that placeholder. Both load branches run the same blur. Loading itself
 * shows nothing new.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.view.BlurImage;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import bravovik.lite.activity.DetailsMovieActivity;
import bravovik.lite.activity.DetailsSeriesActivity;

public final class BlurImageCallback implements Target {

    /**
     * 0 means the activity is a DetailsMovieActivity and any other value means a
     * DetailsSeriesActivity. A mismatch only fails in onBitmapFailed, with a ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity activity;
    public final ImageView imageView;

    public BlurImageCallback(AppCompatActivity activity, ImageView imageView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        switch (mode) {
            case 0:
                try {
                    // Any exception from the blur or from setting the bitmap is caught and logged,
                    // so the view keeps whatever image it had before.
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
    public final void onBitmapFailed(Drawable errorDrawable) {
        switch (mode) {
            case 0:
                // The placeholder is a resource id field read from the concrete activity, so the
                // cast must match the mode given to the constructor.
                imageView.setImageResource(((DetailsMovieActivity) activity).placeholderImage);
                break;
            default:
                imageView.setImageResource(((DetailsSeriesActivity) activity).placeholderImage);
                break;
        }
    }

    /**
     * Left empty, so the view keeps its current image until the load succeeds or fails.
     */
    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
