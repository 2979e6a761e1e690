/*
 * Empty event object that ChartsFragment posts when the help button is tapped.
 */
package com.belvivia.shanyi.feature.chart;

public class ChartsHelpEvent {

}
