// Stand-in (not the real library): replaces Doorbell's com.wujilin.doorbell.Door, which is not served.
package com.wujilin.doorbell;

/**
 * A gate in front of a page: {@link #test()} decides whether the page may open; then
 * {@link #onAllow()} or {@link #onBlock()} is called, and {@link #onComplete()} at the end.
 */
public interface Door {

    boolean test();

    void onAllow();

    void onBlock();

    void onComplete();
}
