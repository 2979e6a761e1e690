/*
 * Keeps the state of an interest-picking screen: the full tag list, the current page, the total
 * count and the tags the user has picked. select and deselect change the picked list through
 * List.contains and remove, which use InterestItem.equals, so picking another object with the same
 * id adds nothing. getCurrentPageInterests cuts an eight-tag window for the current page, and
 * saveSelected stores the picked ids as one comma-joined string.
 */
package com.belvivia.shanyi.feature.launch.interest;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api2.Constants;

import java.util.ArrayList;
import java.util.List;

public class InterestSelection extends Model {

    public static int PAGE_SIZE = 10;

    private int totalCount = 0;

    private int page = 1;

    private List<InterestItem> allInterests = new ArrayList<>();

    private List<InterestItem> selectedInterests = new ArrayList<>();

    /**
     * 选择
     */
    public void select(InterestItem item) {
        // The list can be null after setSelectedInterests(null), so it is recreated before adding.
        if (selectedInterests == null) {
            selectedInterests = new ArrayList<>();
        }
        if (!selectedInterests.contains(item)) {
            selectedInterests.add(item);
        }
    }

    /**
     * 清除选择
     */
    public void clearSelected() {
        if (selectedInterests != null) {
            selectedInterests.clear();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<InterestItem> getAllInterests() {
        return allInterests;
    }

    public int getPage() {
        return page;
    }

    public List<InterestItem> getSelectedInterests() {
        return selectedInterests;
    }

    /**
     * 当前页的 8 个标签，超出总数时从头循环
     */
    public List<InterestItem> getCurrentPageInterests() {
        // With eight or fewer tags the backing list itself is returned, not a copy.
        if (allInterests.size() <= 8) {
            return allInterests;
        }
        List<InterestItem> result = new ArrayList<>();
        // Pages start at 1 and wrap past the end: with 20 tags and page 3, startIndex is 16 and
        // the indices taken are 16 to 19, then 0 to 3.
        int startIndex = page * 8 - 8;
        int tagTotalSize = allInterests.size();
        for (int i = 0; i < 8; i++) {
            int index = (startIndex + i) % tagTotalSize;
            result.add(allInterests.get(index));
        }
        return result;
    }

    /**
     * 取消选择
     */
    public void deselect(InterestItem item) {
        if (selectedInterests != null && selectedInterests.contains(item)) {
            selectedInterests.remove(item);
        }
    }

    /**
     * 保存选择
     */
    public void saveSelected() {
        // Ids are joined in pick order, so picks with ids 3, 7 and 12 store "3,7,12"; when nothing
        // is picked, nothing is written and any earlier stored value stays.
        if (!StringUtils2.isEmpty(selectedInterests)) {
            StringBuilder builder = new StringBuilder(selectedInterests.get(0).getId() + "");
            for (int i = 1; i < selectedInterests.size(); i++) {
                builder.append(",");
                builder.append(selectedInterests.get(i).getId());
            }
            SharedPrefs.putString2(Constants.EXTRA_USER_INTEREST, builder.toString());
        }
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAllInterests(List<InterestItem> allInterests) {
        this.allInterests = allInterests;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelectedInterests(List<InterestItem> selectedInterests) {
        this.selectedInterests = selectedInterests;
    }
}
