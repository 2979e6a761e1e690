/*
 * Empty group model for the achievement detail pager, typed with Void.
 */
package com.belvivia.shanyi.feature.user.achievement.detail.group;

import com.belvivia.arch.app.group.GroupModel;

public class AchievementDetailPageModel extends GroupModel<Void> {

}
