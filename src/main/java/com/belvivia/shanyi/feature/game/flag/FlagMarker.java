/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.belvivia.shanyi.feature.game.flag;

public class FlagMarker {
}
