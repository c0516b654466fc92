/*
 * Callback that passes a changed text value to its listener.
 */
package app.agreement;

public interface TextListener {
    void onTextChanged(String text);
}
