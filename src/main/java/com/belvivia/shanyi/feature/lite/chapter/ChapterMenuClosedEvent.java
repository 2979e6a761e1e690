/*
 * Empty marker event that the chapter menu dialog posts on the event bus when it is destroyed.
 */
package com.belvivia.shanyi.feature.lite.chapter;

public class ChapterMenuClosedEvent {
}
