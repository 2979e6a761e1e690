/*
 * Gson-mapped response for one page of a category: the category list under cate_list and the
 * articles under list. The paging flag the presenter reads through getMore is inherited from
 * PageResult.
 */
package com.belvivia.shanyi.feature.information.list;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.information.Information;

import java.util.List;

public class InformationListResponse extends PageResult {

    @SerializedName("cate_list")
    private List<InformationCategory> cateList;

    @SerializedName("list")
    private List<Information> informations;

    public List<InformationCategory> getCateList() {
        return cateList;
    }

    public List<Information> getInformations() {
        return informations;
    }
}
