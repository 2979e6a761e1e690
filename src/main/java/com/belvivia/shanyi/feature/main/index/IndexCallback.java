/*
 * Callback interface with two no-argument hooks, one for refresh and one for retry.
 */
package com.belvivia.shanyi.feature.main.index;

public interface IndexCallback {

    void onRefresh();

    void onRetry();
}
