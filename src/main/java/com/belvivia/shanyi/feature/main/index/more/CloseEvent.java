/*
 * Empty event that MoreActivity posts when its search view is clicked.
 */
package com.belvivia.shanyi.feature.main.index.more;

public class CloseEvent {

}
