/*
 * Lays out interest bubbles in a fixed cluster around a central gender image and tracks which
 * interests the user has switched on. initView sizes and creates the center image, whose id
 * anchors the RelativeLayout rules of every bubble. showInterests adds that image and one
 * CircleTextView per item, with ids counting up from the anchor so later bubbles can be placed
 * next to earlier ones. Taps add items to or remove them from the shared selectedInterests list,
 * up to InterestSelection.PAGE_SIZE items, and report each change to the OnSelectedListener.
 * setGender clears the selection and swaps the center image.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.launch.interest.InterestItem;
import com.belvivia.shanyi.feature.launch.interest.InterestSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterestsSelectView extends RelativeLayout {

    /**
     * Id of the center image. Bubble i gets anchorId + i, and createLayoutParams names its
     * neighbours by these offsets, so the id scheme and the layout cases must change together.
     */
    private int anchorId = 8888;
    /**
     * 1 and 2 each pick their own image in updateGenderImage; any other value, including the
     * default 0, shows the combined image.
     */
    private int gender;
    private ImageView genderImage;

    private OnSelectedListener listener;

    /**
     * Initial values only; initView replaces both from the screen width before any layout uses
     * them.
     */
    private int bigSize = 200;
    private int smallSize = 200;

    /**
     * Kept across showInterests calls and cleared only by setGender.
     */
    private List<InterestItem> selectedInterests = new ArrayList<>();

    public InterestsSelectView(Context context) {
        super(context);
        initView(context);
    }

    public InterestsSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InterestsSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int width = DimenUtils.getScreenWidth();
        // Both sizes come from the screen width with integer division: on a 1080 px screen,
        // bigSize = 360 - 25 = 335 and smallSize = 154 + 30 = 184.
        bigSize = width / 3 - 25;
        smallSize = width / 7 + 30;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(smallSize,
                smallSize);
        layoutParams.addRule(CENTER_IN_PARENT);

        // The image is only created here; showInterests attaches it to the layout.
        genderImage = new ImageView(context);
        genderImage.setId(anchorId);
        // gender is still 0 while the constructor runs, so the combined image shows until
        // setGender is called.
        updateGenderImage();
        genderImage.setLayoutParams(layoutParams);

    }

    private void updateGenderImage(){
        if (genderImage == null) {
            return;
        }
        switch (gender) {
            case 1:
                genderImage.setImageResource(R.mipmap.app_icon_boy_110);
                break;
            case 2:
                genderImage.setImageResource(R.mipmap.app_icon_girl_110);
                break;
            default:
                genderImage.setImageResource(R.mipmap.app_img_girl_boy);
        }
    }

    /**
     * Returns the placement of the bubble with the 1-based index type. Bubbles 1, 4 and 6 are
     * placed against the center image alone. The others also refer to earlier bubbles by id: 2
     * sits right of 1, 3 right of 2, 5 below 3, 7 left of 6, and 8 below 5 and right of 6. An
     * index above 8 gets a size but no rules, so RelativeLayout puts it in the top-left corner.
     * Margins are raw pixels.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int type) {
        RelativeLayout.LayoutParams layoutParams;
        switch (type) {
            case 1:
                layoutParams = new RelativeLayout.LayoutParams(bigSize, bigSize);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ABOVE, anchorId);
                layoutParams.leftMargin = 80;
                layoutParams.bottomMargin = 20;
                break;
            case 2:
                layoutParams = new RelativeLayout.LayoutParams(smallSize, smallSize);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId + 1);
                layoutParams.addRule(RelativeLayout.ABOVE, anchorId);
                layoutParams.leftMargin = 5;
                layoutParams.bottomMargin = 8;
                break;
            case 3:
                layoutParams = new RelativeLayout.LayoutParams(smallSize + 60,
                        smallSize + 60);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId + 2);
                layoutParams.addRule(RelativeLayout.ABOVE, anchorId);
                layoutParams.leftMargin = 8;
                layoutParams.bottomMargin = 60;
                break;
            case 4:
                layoutParams = new RelativeLayout.LayoutParams(smallSize + 30,
                        smallSize + 30);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorId);
                layoutParams.addRule(RelativeLayout.LEFT_OF, anchorId);
                layoutParams.rightMargin = 18;
                layoutParams.bottomMargin = 68;
                break;
            case 5:
                layoutParams = new RelativeLayout.LayoutParams(bigSize - 18,
                        bigSize - 18);
                layoutParams.addRule(RelativeLayout.BELOW, anchorId + 3);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
                layoutParams.leftMargin = 25;
                layoutParams.topMargin = 12;
                break;
            case 6:
                layoutParams = new RelativeLayout.LayoutParams(smallSize + 26,
                        smallSize + 26);
                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorId);
                layoutParams.topMargin = 28;
                break;
            case 7:
                layoutParams = new RelativeLayout.LayoutParams(bigSize - 32,
                        bigSize - 32);
                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
                layoutParams.addRule(RelativeLayout.LEFT_OF, anchorId + 6);
                layoutParams.topMargin = 50;
                layoutParams.rightMargin = 16;
                break;
            case 8:
                layoutParams = new RelativeLayout.LayoutParams(smallSize + 26,
                        smallSize + 26);
                layoutParams.addRule(RelativeLayout.BELOW, anchorId + 5);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId + 6);
                layoutParams.topMargin =25;
                break;
            default:
                layoutParams = new RelativeLayout.LayoutParams(smallSize + 30,
                        smallSize + 30);
        }
        return layoutParams;
    }

    /**
     * Duplicates are found with equals, so tapping the same item again keeps a single entry.
     */
    public void addInterest(InterestItem item) {
        if (selectedInterests == null) {
            selectedInterests = new ArrayList<>();
        }
        if (selectedInterests.contains(item)) {
            return;
        }
        selectedInterests.add(item);
    }

    public void removeInterest(InterestItem item) {
        if (selectedInterests != null && selectedInterests.contains(item)) {
            selectedInterests.remove(item);
        }
    }

    /**
     * 展示感兴趣列表
     */
    public void showInterests(List<InterestItem> items) {
        // If StringUtils2.isEmpty reports the list as empty, nothing is added, not even the center
        // image.
        if (StringUtils2.isEmpty(items)) {
            return;
        }

        addView(genderImage);

        int itemSize = items.size();
        // Sorts the caller's list in place by InterestItem's natural order.
        Collections.sort(items);

        // Positions 1, 3 and 5 (bubbles 2, 4 and 6, sized from smallSize) are given to the last
        // item whenever their current title is longer than two characters. The long-titled item
        // moves one place later. Example with sorted [A, Long, B, C]: "Long" has more than two
        // characters, so C moves to index 1, giving [A, C, Long, B]. The check at index 3 then
        // looks at B.
        if (itemSize > 1) {
            InterestItem title1 = items.get(1);
            if (title1.getTitle() != null && title1.getTitle().length() > 2) {
                InterestItem remove = items.get(itemSize - 1);
                items.remove(remove);
                items.add(1, remove);
            }
        }
        if (itemSize > 3) {
            InterestItem title3 = items.get(3);
            if (title3.getTitle() != null && title3.getTitle().length() > 2) {
                InterestItem remove = items.get(itemSize - 1);
                items.remove(remove);
                items.add(3, remove);
            }
        }
        if (itemSize > 5) {
            InterestItem title5 = items.get(5);
            if (title5.getTitle() != null && title5.getTitle().length() > 2) {
                InterestItem remove = items.get(itemSize - 1);
                items.remove(remove);
                items.add(5, remove);
            }
        }
        // i starts at 1 so that it serves both as the id offset and as the createLayoutParams
        // case.
        for (int i = 1; i <= items.size(); i++) {


            InterestItem interestItem = items.get(i - 1);

            CircleTextView textView = new CircleTextView(getContext(), interestItem.getTitle());

            textView.setId(anchorId + i);

            textView.setLayoutParams(createLayoutParams(i));

            textView.setOnClickListener(view -> {
                if (textView.isSelected()) {
                    //取消选中
                    removeInterest(interestItem);

                    textView.setSelected(false);
                    textView.setColor(ResourceHelper.getColor(R.color.white));
                    textView.setTextColor(ResourceHelper.getColor(R.color.font_black));
                } else {
                    // The limit applies only when selecting; deselecting always goes through. A
                    // refused tap shows a toast and returns before the listener is called.
                    if (selectedInterests.size() >= InterestSelection.PAGE_SIZE) {
                        ToastHelper.show(ResourceHelper.getFormattedString(R.string.select_interest_limit, InterestSelection.PAGE_SIZE));
                        return;
                    }
                    //设置选中
                    addInterest(interestItem);

                    textView.setSelected(true);
                    textView.setColor(ResourceHelper.getColor(R.color.primary));
                    textView.setTextColor(ResourceHelper.getColor(R.color.white));
                }

                // The listener gets the new state, after the list and the colors have been
                // updated.
                if (listener != null) {
                    listener.onSelected(textView.isSelected(), interestItem);
                }
            });

            // Gives the selected look to items already in selectedInterests, for example after
            // showInterests is called again with items that compare equal.
            if(selectedInterests.contains(interestItem)){
                textView.setSelected(true);
                textView.setColor(ResourceHelper.getColor(R.color.primary));
                textView.setTextColor(ResourceHelper.getColor(R.color.white));
            }

            addView(textView);
        }

    }

    public void setGender(int gender) {
        this.gender = gender;

        // Only the stored selection is cleared, so a later showInterests draws every bubble as
        // unselected.
        selectedInterests.clear();

        updateGenderImage();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {

        void onSelected(boolean isSelected, InterestItem item);
    }
}
