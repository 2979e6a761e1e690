/*
 * An empty model for the reset page that holds no state.
 */
package com.belvivia.shanyi.feature.user.profile.child.reset;

import com.belvivia.arch.core.Model;

public class ChildResetModel extends Model {
}
