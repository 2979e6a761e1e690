/*
 * Adds nothing to WebModel; BaseWebPresenter binds to it as its model type.
 */
package com.belvivia.shanyi.feature.app.webview;

import com.belvivia.arch.app.web.WebModel;

public class BaseWebModel extends WebModel {

}
