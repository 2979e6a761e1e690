package com.belvivia.shanyi.feature.lite.category.detail;

import com.belvivia.arch.app.group.GroupModel;

/**
 * 书籍分类详情的分组 Item
 *
 */
public class LiteCategoryDetailGroupItem extends GroupModel<Void> {

}
