/*
 * Callback contract with two no-argument hooks, one for entering and one for exiting.
 */
package com.belvivia.shanyi.feature.app.item.column;

public interface ColumnListener {

	void onEnter();

	void onExit();

}
