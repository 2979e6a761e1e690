/*
 * An event class with no fields, used only as a marker type.
 */
package com.belvivia.shanyi.feature.app.event;

public class Placeholder {

}
