/*
 * Callback that reports an action flag together with currentVipTutorTime.
 */
package app.agreement;

public interface StatusListener {

    void onStateChanged(boolean isAction, int currentVipTutorTime);
}
