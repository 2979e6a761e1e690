/*
 * Row item wrapping one GameRoleInfo. The layout id it sets matches the one RoleItemAdapter
 * registers.
 */
package com.belvivia.shanyi.feature.game.role.list.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.GameRoleInfo;

public class RoleItemModel extends LinkedItem {

	private GameRoleInfo role;

	public RoleItemModel(GameRoleInfo role){
		setLayoutId(R.layout.app_item_role);
		this.role = role;
	}

	public GameRoleInfo getRole() {
		return role;
	}
}
