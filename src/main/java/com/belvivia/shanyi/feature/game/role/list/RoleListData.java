/*
 * Holds one page of role results parsed by Gson: "anchor_key" fills anchorKey and "list" fills
 * roles.
 */
package com.belvivia.shanyi.feature.game.role.list;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.game.GameRoleInfo;

import java.util.List;

public final class RoleListData extends PageResult {

	@SerializedName("anchor_key") private int anchorKey;

	@SerializedName("list") private List<GameRoleInfo> roles;

	public int getAnchorKey() {
		return anchorKey;
	}

	/**
	 * Null when the response has no "list" field, because Gson leaves absent fields unset.
	 */
	public List<GameRoleInfo> getRoles() {
		return roles;
	}
}
