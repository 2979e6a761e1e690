/*
 * Setup hooks that PassiveLinearLayout runs after inflation, views first.
 */
package com.belvivia.arch.app.layout;

public interface ViewInitializer {

	void initViews();

	void initData();
	
}
