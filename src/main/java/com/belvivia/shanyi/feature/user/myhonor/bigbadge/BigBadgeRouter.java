/*
 * Empty model serving as the presenter's router; all behaviour comes from Model.
 */
package com.belvivia.shanyi.feature.user.myhonor.bigbadge;

import com.belvivia.arch.core.Model;

public class BigBadgeRouter extends Model {
}
