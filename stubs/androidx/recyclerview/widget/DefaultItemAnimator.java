// Stand-in for AndroidX DefaultItemAnimator. The stand-in RecyclerView does not animate.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
