/*
 * Empty Model subclass for the small-badge page, with no members of its own.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallbadge;

import com.belvivia.arch.core.Model;

public class SmallBadgeModel extends Model {
}
