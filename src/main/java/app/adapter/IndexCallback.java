/*
 * Callback that receives a position; StreamAdapter's mode-0 constructor stores one.
 */
package app.adapter;

public interface IndexCallback {
    void onIndexChanged(int position);
}
