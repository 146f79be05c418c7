// Stand-in for AndroidX DefaultItemAnimator under a renamed name. The stand-in RecyclerView does not animate.
package app.anim;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemAnimator extends RecyclerView.ItemAnimator {
}
