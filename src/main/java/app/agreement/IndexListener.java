/*
 * Callback that reports a newly selected index to its listener.
 */
package app.agreement;

public interface IndexListener {
    void onIndexChanged(int index);
}
