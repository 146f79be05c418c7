package app.adapter;

/**
 * An item of a grid was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
