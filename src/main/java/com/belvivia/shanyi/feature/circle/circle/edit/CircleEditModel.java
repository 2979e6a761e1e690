/*
 * Holds the state of the circle edit screen: the circle fields, plus the current host and
 * assistant lists beside the originals they started from. loadFromArguments fills id, cover,
 * original name and status from the screen params, and the setters fill the rest. hasChanges
 * compares each list with its original, and addHosts and addAssistants refuse a user already in
 * the other role. isNameValid and canSubmit compare the typed name against the original.
 */
package com.belvivia.shanyi.feature.circle.circle.edit;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.ArrayList;
import java.util.List;

public class CircleEditModel extends Model {

	/**
	 * Upper sizes for the host and assistant lists; addHosts and addAssistants do not check them.
	 */
	public static int hostLimit = 5;
	public static int assistantLimit = 10;

	private String title;
	private String coverPath;
	private String shortName;
	/**
	 * These start as empty strings, but the setters and loadFromArguments may store null, so the
	 * name checks test them with StringUtils2.isEmpty before calling methods on them.
	 */
	private String inputName = "";
	private String originalName = "";
	private String circleId;
	private String description;
	/**
	 * isEditable is true only for 0 and 3, and isJoinedRole only for 1; loadFromArguments falls
	 * back to 0.
	 */
	private int status;
	private boolean pinned;


	private List<UserInfo> hosts = new ArrayList<>();
	private List<UserInfo> originalHosts = new ArrayList<>();

	private List<UserInfo> assistants = new ArrayList<>();
	private List<UserInfo> originalAssistants = new ArrayList<>();

	public boolean isEditable() {
		return status == 0 || status == 3;
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stores the list object itself, so later add and remove calls change the caller's list;
	 * passing the same object to setOriginalAssistants would leave hasChanges nothing to detect.
	 */
	public void setAssistants(List<UserInfo> assistants) {
		this.assistants = assistants;
	}

	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

	public void setHosts(List<UserInfo> hosts) {
		this.hosts = hosts;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public void setOriginalAssistants(List<UserInfo> originalAssistants) {
		this.originalAssistants = originalAssistants;
	}

	public void setOriginalHosts(List<UserInfo> originalHosts) {
		this.originalHosts = originalHosts;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	/**
	 * Order is ignored: originals [A, B] against current [B, A] report no change, while a size
	 * difference or any current user missing from the originals reports one.
	 */
	public boolean hasChanges() {
		if(originalHosts.size() != hosts.size()) {
			return true;
		} else {
			if(!originalHosts.containsAll(hosts)) {
				return true;
			}
		}

		if(originalAssistants.size() != assistants.size()) {
			return true;
		} else {
			if(!originalAssistants.containsAll(assistants)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A user already among the hosts is skipped with a toast naming them; others are appended
	 * unless present, so repeats in list are added once.
	 */
	public void addAssistants(List<UserInfo> list) {
		for (UserInfo user : list) {
			if(hosts.contains(user)) {
				ToastHelper.show("用户" + user.getNickname() + "已设置为主持人，不能再次设置为小助理哦~");
			} else {
				if (!assistants.contains(user)) {
					assistants.add(user);
				}
			}
		}
	}

	public void addHosts(List<UserInfo> list) {
		for (UserInfo user : list) {
			if(assistants.contains(user)) {
				ToastHelper.show("用户" + user.getNickname() + "已设置为小助理，不能再次设置为主持人哦~");
			} else {
				if (!hosts.contains(user)) {
					hosts.add(user);
				}
			}
		}
	}

	/**
	 * 校验 圈子名称格式 不修改返回true
	 */
	public boolean isNameValid() {
		// Empty input is valid only when there was no original name either, so clearing an
		// existing name fails.
		if (StringUtils2.isEmpty(inputName)) {
			return StringUtils2.isEmpty(originalName);
		}

		if (!StringUtils2.isEmpty(originalName)) {
			if(originalName.equals(inputName.trim())) {
				return true;
			}
		}

		if (StringUtils2.isEmpty(inputName)) {
			return false;
		}

		// Length is taken on the untrimmed input and must be 3 to 80 characters: "ab" fails, "abc"
		// passes.
		return inputName.length() > 2 && inputName.length() <= 80;
	}


	/**
	 * Allows submit when a title is set or the name differs from the original; it does not consult
	 * isNameValid.
	 */
	public boolean canSubmit() {
		boolean fullFilled = !StringUtils2.isEmpty(title);
		boolean nameChanged;
		// The input is trimmed before comparing, so original "Cats" and input " Cats " count as
		// unchanged, while emptying a set name counts as a change.
		if (StringUtils2.isEmpty(inputName)) {
			nameChanged = !StringUtils2.isEmpty(originalName);
		} else if(!StringUtils2.isEmpty(originalName)) {
			nameChanged = !originalName.equals(inputName.trim());
		} else {
			nameChanged = true; // originalName empty
		}

		return fullFilled || nameChanged;
	}


	public void removeAssistant(UserInfo user) {
		if (assistants.contains(user)) {
			assistants.remove(user);
		}
	}


	public void removeHost(UserInfo user) {
		if (hosts.contains(user)) {
			hosts.remove(user);
		}
	}

	public String getDescription() {
		return description;
	}

	/**
	 * An empty list gives ""; null entries after the first are skipped, so entries with uids 7,
	 * null and 9 give "7,9".
	 */
	public String getAssistantNames() {
		if (StringUtils2.isEmptyList(assistants)) {
			return "";
		}
		StringBuilder builder = new StringBuilder(assistants.get(0).getUid());
		if (assistants.size() > 1) {
			for (int i = 1; i < assistants.size(); i++) {
				UserInfo user = assistants.get(i);
				if (user != null) {
					builder.append(",");
					builder.append(user.getUid());
				}
			}
		}
		return builder.toString();
	}

	public List<UserInfo> getAssistants() {
		return assistants;
	}

	public String getInputName() {
		return inputName;
	}

	public String getInitial() {
		if (StringUtils2.isEmpty(shortName)) {
			return "";
		}

		return String.valueOf(shortName.charAt(0));
	}

	public String getHostNames() {
		if (StringUtils2.isEmptyList(hosts)) {
			return "";
		}
		StringBuilder builder = new StringBuilder(hosts.get(0).getUid());
		if (hosts.size() > 1) {
			for (int i = 1; i < hosts.size(); i++) {
				UserInfo user = hosts.get(i);
				if (user != null) {
					builder.append(",");
					builder.append(user.getUid());
				}
			}
		}
		return builder.toString();
	}

	public List<UserInfo> getHosts() {
		return hosts;
	}


	public String getShortName() {
		return shortName;
	}

	public String getOriginalName() {
		return originalName;
	}

	public List<UserInfo> getOriginalAssistants() {
		return originalAssistants;
	}

	public List<UserInfo> getOriginalHosts() {
		return originalHosts;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getTitle() {
		return title;
	}

	public String getCircleId() {
		return circleId;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Does nothing without params, and a missing type extra leaves status 0. inputName is not set
	 * here, so until setInputName runs, a non-empty original name makes isNameValid false and
	 * canSubmit see a changed name.
	 */
	void loadFromArguments() {
		if (hasParams()) {
			circleId = getParams().getString("id");
			coverPath = getParams().getString("cover_image_path");
			originalName = getParams().getString(GameConstants.DETAIL_ABOUT_EXTRA);
			status = getParams().getInt(Constants.EXTRA_TYPE, 0);
		}
	}

	public boolean isJoinedRole() {
		return status == 1;
	}
}
