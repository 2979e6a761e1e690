/*
 * Declares an empty class with no fields or methods.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

public class ContributionPlaceholder {

}
