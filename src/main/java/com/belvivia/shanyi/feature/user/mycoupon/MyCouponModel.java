/*
 * Group model with no data payload of its own (Void).
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import com.belvivia.arch.app.group.GroupModel;

public class MyCouponModel extends GroupModel<Void> {
}
