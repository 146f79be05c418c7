package app.adapter;

/**
 * A category of the left-hand list was tapped (ChannelAdapter's listener).
 */
public interface ItemClickListener {
    void onPageSelected(int position);
}
