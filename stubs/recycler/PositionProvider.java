// Stand-in for RecyclerView.ViewHolder under its second renamed name (same class as app.recycler.PositionProvider).
package recycler;

import android.view.View;

public abstract class PositionProvider extends app.recycler.PositionProvider {

    public PositionProvider(View itemView) {
        super(itemView);
    }
}
