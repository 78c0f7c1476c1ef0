/*
 * Callback that receives the combined folded-or-table-mode state when it flips.
 */
package app.device2;

public interface FoldStateObserver {
    void onFoldStateChanged(boolean folded);
}
