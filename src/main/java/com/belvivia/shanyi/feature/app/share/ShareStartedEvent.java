/*
 * Marker event posted on the event bus as a share or image share starts.
 */
package com.belvivia.shanyi.feature.app.share;

public class ShareStartedEvent {

}
