/*
 * Holds the game and role ids for the request and turns each fetched page into RoleItemModel rows
 * for the collection.
 */
package com.belvivia.shanyi.feature.game.role.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.role.list.item.RoleItemModel;

import java.util.List;

public class RoleListModel extends CollectionModel<RoleListData> {

	private int gameId;
	/**
	 * Filled from ROLE_ID_EXTRA and sent as the second id of the role list request.
	 */
	private int tagId;

	public int getGameId() {
		return gameId;
	}

	public int getTagId() {
		return tagId;
	}

	/**
	 * Without params, both ids keep their default of 0, and that is what the request sends.
	 */
	void readArguments(){
		if (hasParams()) {
			gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA);
			tagId = getParams().getInt(GameConstants.ROLE_ID_EXTRA);
		}
	}

	@Override
	protected void bindData(RoleListData roleListData, List<CollectionItem> items) {
		// A null page or an empty role list adds no rows, so items stays as the base class passed
		// it.
		if (roleListData==null||StringUtils2.isEmptyList(roleListData.getRoles())){
			return;
		}
		for (GameRoleInfo role : roleListData.getRoles()) {
			items.add(new RoleItemModel(role));
		}
	}
}
