/*
 * Empty Model subclass for the game-honor page, with no members of its own.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallhonor;

import com.belvivia.arch.core.Model;

public class GameHonorModel extends Model {
}
