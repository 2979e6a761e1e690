package com.belvivia.shanyi.feature.game;

import android.util.Base64;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.download.manager.event.ResourceInfo;
import com.belvivia.shanyi.feature.download.item.DownloadResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares a local resource list with a remote one by md5. It splits them into removeList and
 * fetchList and sums the bytes needed.
 */
public class DownloadPlan {
    private int type;
    /** Game the plan belongs to; set by the update-all list, which keeps one plan per game. */
    private int gameId;
    private String source;
    private String remark;
    private long totalSize;
    private long needSize;
    private List<DownloadResource> localList;
    private ResourceInfo remoteList;
    private List<DownloadResource> removeList;
    private List<DownloadResource> fetchList;

    /**
     * This shared plan is made on the first call. The public constructor still creates separate
     * plans. This instance's remark stays null, while the public constructor sets it to "".
     */
    public static DownloadPlan getInstance() {
        if (null == instance) {
            synchronized (DownloadPlan.class) {
                if (null == instance) {
                    instance = new DownloadPlan();
                }
            }
        }
        return instance;
    }

    /**
     * setRemoteList must be called first, because remoteList is read unconditionally at the end.
     * Without a local list, the fetchList left by the last compare is reused. Example: fetchList
     * sizes 100 and 250 plus a JSON size of 20 give needSize 370. removeList sizes are not counted.
     */
    public void calculateSize() {
        needSize = 0;
        if (null != localList && null != remoteList) {
            compareLists(localList, remoteList.getItems());
        }
        if (null != fetchList) {
            for (DownloadResource item : fetchList) {
                needSize += item.getSize();
            }
        }
        needSize += remoteList.getJsonSize();
    }

    private static DownloadPlan instance;

    public int getType() {
        return type;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getSource() {
        return null == source ? "" : source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<DownloadResource> getFetchList() {
        return fetchList;
    }

    public List<DownloadResource> getRemoveList() {
        return removeList;
    }

    public DownloadPlan(String source) {
        setSource(source);
        this.remark = "";
    }

    private DownloadPlan() {
    }

    // 按 md5 顺序比较两个列表，分出 removeList 与 fetchList
    public void compareLists(List<DownloadResource> clientLists, List<DownloadResource> serverLists) {
        if (null == removeList) {
            removeList = new ArrayList<>();
        }
        if (null == fetchList) {
            fetchList = new ArrayList<>();
        }
        fetchList.clear();
        removeList.clear();
        int i = 0, j = 0;
        while (i != clientLists.size()) {
            if (j == serverLists.size()) {
                // 服务器端已经遍历结束
                while (i < clientLists.size()) {
                    removeList.add(clientLists.get(i));
                    i++;
                }
                return;
            } else {
                DownloadResource clientEl = clientLists.get(i);
                DownloadResource serverEl = serverLists.get(j);
                int compareResult = clientEl.getMd5().compareToIgnoreCase(serverEl.getMd5());
                if (compareResult == 0) {
                    i++;
                } else if (compareResult < 0) {
                    removeList.add(clientEl);
                    i++;
                    continue;
                } else if (compareResult > 0) {
                    fetchList.add(serverEl);
                } else {
                    // 不可能执行到这个分支
                    continue;
                }
                j++;
            }
        }
        {
            // Server entries left after the client list ends all go to fetchList.
            while (j < serverLists.size()) {
                fetchList.add(serverLists.get(j));
                j++;
            }
        }
    }


    /**
     * Returns null when fetchList is empty or the JSON cannot be built. Entries without a uuid
     * are sent by url. The others are sent as uuid + ".json" with their md5. NO_WRAP keeps the
     * Base64 on one line.
     */
    public String toBase64Json() {
        if (StringUtils2.isEmptyList(fetchList)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (DownloadResource item : fetchList) {
                JSONObject object = new JSONObject();
                if (StringUtils2.isEmpty(item.getUuid())) {
                    object.put("url", item.getUrl());
                } else {
                    object.put("url", item.getUuid() + ".json");
                    object.put("md5", item.getMd5());
                }
                array.put(object);
            }
            String json = array.toString();
            json = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public long getNeedSize() {
        return needSize;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isEmpty() {
        return StringUtils2.isEmptyList(fetchList) && StringUtils2.isEmptyList(removeList);
    }

    public void setNeedSize(long needSize) {
        this.needSize = needSize;
    }

    public void setRemoteList(ResourceInfo remoteList)
    {
        this.remoteList = remoteList;
        // totalSize is reset from the remote size on every call. A null argument throws here.
        totalSize = remoteList.getSize();
    }

    public void setLocalList(List<DownloadResource> localList)
    {
        this.localList = localList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
