/*
 * Callback receiving a foreground flag; CallManager accepts pending calls on true.
 */
package unnamed;

public interface ForegroundListener {

    void onForeground(boolean foreground);
}
