package com.belvivia.shanyi.feature.user.myhonor.headframe.framedetail;

import com.belvivia.arch.core.Model;

/**
 * 头像框详情
 */
public class HeadFrameDetailModel extends Model {
}
