/*
 * Callback that receives the index of a selected item.
 */
package app.adapter;

public interface PositionCallback {
    void onItemSelected(int i);
}
