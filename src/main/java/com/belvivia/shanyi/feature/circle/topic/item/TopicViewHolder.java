/*
 * Binds one topic row in a list. onCreateView looks up the child views, and onAttached registers
 * this holder as the click listener. The presenter then pushes data through the TopicView setters,
 * and clicks are routed by view id back to presenter actions. Rich-text content renders
 * asynchronously, and the built text is handed to the presenter. The manage popup is created on
 * the first setCommentState call and reused after that; its remove and pin confirmations call the
 * presenter and dismiss the popup when they close.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.RichTextCallback;
import com.belvivia.arch.widget.text.SEllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.ManagePopup;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.List;

public class TopicViewHolder extends AbstractViewHolder<TopicItemContract.Presenter>
        implements TopicItemContract.TopicView, View.OnClickListener, RichTextCallback {

    private android.view.View parentView;
    private AvatarView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView deleteView;
    private SEllipsizeTextView contentView;
    private TextView goodView;
    private TextView replyView;
    private TextView lookView;
    private TextView topView;
    private TextView nameView;
    private TextView imageLabel;
    private TextView topicCircleView;
    private FlexboxLayout imagesLayout;
    private TextView attentionView;
    private ImageView vipCardView;
    private ImageView managerView;
    private FlexboxLayout circlesLayout;
    /**
     * Computed once per holder: screen width minus 25dp. On a 1080 px screen at density 3, that is
     * 1080 - 75 = 1005 px, the budget setTags fills with tag chips.
     */
    private int maxCircleWidth = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(25);
    /**
     * Stays null until setCommentState first runs; the dialogs' dismiss listeners close it through
     * dismissMenu.
     */
    ManagePopup menuPopup;

    public TopicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        parentView = findView(R.id.parent);
        avatarView = findView(R.id.avatar);

        nicknameView = findView(R.id.nickname);
        timeView = findView(R.id.time);
        deleteView = findView(R.id.delete);
        contentView = findView(R.id.content);
        goodView = findView(R.id.good);
        replyView = findView(R.id.reply);
        lookView = findView(R.id.look);
        topView = findView(R.id.top);
        nameView = findView(R.id.name);
        imageLabel = findView(R.id.image);
        topicCircleView = findView(R.id.topic_circle);
        imagesLayout = findView(R.id.topic_images);
        attentionView = findView(R.id.attention);
        vipCardView = findView(R.id.vip_card);
        managerView = findView(R.id.topic_manager);
        circlesLayout = findView(R.id.topic_circles);
    }

    /**
     * Only dismisses a popup that exists and is showing, so it is harmless when called from dialog
     * dismiss listeners after the popup is already gone.
     */
    private void dismissMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    @Override
    public void setTitle(String title) {
        ViewUtils.setText(nameView, title);
    }

    @Override
    public void loadContent(String html) {
        if (contentView != null) {
            // Collapses the content to three lines. The callback is registered before the async
            // render starts, so the built text reaches the presenter's onContentBuilt.
            contentView.setMaxLines(3);
            contentView.setNeedMovementMethod(true);
            contentView.setContentCallBack(ssb -> getPresenter().onContentBuilt(ssb));
            // Tapping an @user in the content opens that user.
            RichTextUtils.setRichTextAsync(contentView, html, true, this::openUser);
        }
    }

    @Override
    public void setContent(CharSequence content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    protected void onAttached() {
        // Listeners are set on attach. Like, look, avatar and nickname get this listener only when
        // the layout has a nickname view.
        super.onAttached();
        ViewUtils.setClickListener(replyView, this);
        ViewUtils.setClickListener(deleteView, this);
        ViewUtils.setClickListener(vipCardView, this);
        if (nicknameView != null) {
            ViewUtils.setClickListener(goodView, this);
            ViewUtils.setClickListener(lookView, this);
            ViewUtils.setClickListener(avatarView, this);
            ViewUtils.setClickListener(nicknameView, this);
        }
        ViewUtils.setClickListener(nameView, this);
        ViewUtils.setClickListener(topicCircleView, this);
        ViewUtils.setClickListener(contentView, this);
        ViewUtils.setClickListener(managerView, this);
        ViewUtils.setClickListener(attentionView, this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Avatar and nickname open the user page with an empty uid and
        // nickname, unlike openUser, which needs a non-empty uid. Name, content and look all open
        // the topic category.
        switch (v.getId()) {
            case R.id.delete:
                getPresenter().deleteTopic();
                break;
            case R.id.reply:
                getPresenter().openCircleHome();
                break;
            case R.id.good:
                getPresenter().toggleLike();
                break;
            case R.id.avatar:
            case R.id.nickname:
                getPresenter().openUserPage("", "");
                break;
            case R.id.level_view:
                getPresenter().openLevelInfo();
                break;
            case R.id.vip_card:
                getPresenter().openGradeInfo();
                break;
            case R.id.name:
            case R.id.content:
            case R.id.look:
                getPresenter().openTopicCategory();
                break;
            case R.id.topic_circle:
                getPresenter().openCircleFromTag();
                break;
            case R.id.topic_manager:
                getPresenter().updateCommentState();
                break;
            case R.id.attention:
                getPresenter().followAuthor();
                break;
        }
    }

    @Override
    public void setSummary(String summary) {
        String reply;
        // Numeric text is reformatted through NumberUtils.formatNumber; any other text, such as a
        // label, is shown unchanged.
        if (NumberUtils.isNumeric(summary)) {
            reply = NumberUtils.formatNumber(Integer.parseInt(summary));
        } else {
            reply = summary;
        }
        ViewUtils.setText(replyView, reply);
    }

    @Override
    public void setTime(String date) {
        ViewUtils.setText(timeView, date);
    }

    @Override
    public void onFailure(String nickname) {
        ViewUtils.setText(nicknameView, nickname);
    }

    @Override
    public void setLookCount(String summary) {
        String reply;
        // Same rule as setSummary, applied to the view count.
        if (NumberUtils.isNumeric(summary)) {
            reply = NumberUtils.formatNumber(Integer.parseInt(summary));
        } else {
            reply = summary;
        }
        ViewUtils.setText(lookView, reply);
    }

    @Override
    public void setLikeState(boolean like, int count) {
        bindLikeView(goodView, like, count, true);
    }

    /**
     * Static, so it takes its TextView as a parameter and works on any like view. A liked state
     * switches both the text colour and the icon to the red variants. iconAtStart chooses a start
     * or an end drawable, and a null view is ignored.
     */
    public static void bindLikeView(TextView goodView, boolean like, int count, boolean iconAtStart) {
        if (goodView == null) {
            return;
        }
        goodView.setTextColor(ResourceHelper.getColorStateList(like ? R.color.red : R.color.font));
        goodView.setText(NumberUtils.formatNumber(count));
        int resId = like ? R.mipmap.app_icon_good_red : R.mipmap.app_icon_good;
        if (iconAtStart) {
            ViewUtils.setDrawableStart(goodView, resId);
        } else {
            ViewUtils.setDrawableEnd(goodView, resId);
        }
    }

    @Override
    public void setAttentionVisible(boolean show) {
        ViewUtils.setVisible(attentionView, show);
    }

    @Override
    public void setVip(boolean isVip, int level, boolean showTag) {
        VipCardImages.setSkIcon(vipCardView, isVip, level);
        // The nickname turns red only for a VIP when showTag is false; every other combination
        // gives black.
        int colorId = (isVip && !showTag) ? R.color.red : R.color.font_black;
        ViewUtils.setTextColorRes(nicknameView, colorId);
    }

    @Override
    public void setTags(List<CircleTag> circles) {
        if (circlesLayout == null) {
            return;
        }
        // Old chips are cleared first because a holder is rebound for different topics. An empty
        // or missing list then hides the row.
        circlesLayout.removeAllViews();
        if (StringUtils2.isEmpty(circles)) {
            ViewUtils.setVisible(circlesLayout, false);
            return;
        }
        ViewUtils.setVisible(circlesLayout, true);
        int sumWidth = 0;
        for (CircleTag circle : circles) {
            View view = ViewUtils.inflate(R.layout.app_item_topic_tags_item, circlesLayout, false);
            TextView nameView = ViewUtils.findChild(view, R.id.tag_name);
            nameView.setText(circle.getName());
            // The circle id is stored on the chip; the click opens the tag page only when that id
            // is numeric, parsed to an int.
            nameView.setTag(circle.getId());
            nameView.setTextColor(ResourceHelper.getColor(R.color.blue_deep));
            if (circle.isOfficial()) {
                nameView.setCompoundDrawablePadding(4);
                ViewUtils.setDrawableStart(nameView, R.mipmap.app_icon_works_blue30);
            }

            nameView.setOnClickListener(v -> {
                if (v.getTag() != null && NumberUtils.isNumeric(v.getTag().toString())) {
                    getPresenter().openTagPage(Integer.parseInt(v.getTag().toString()));
                }
            });
            // measure(0, 0) passes UNSPECIFIED specs, so the chip reports its natural width, and
            // 10dp of spacing is added on top. With a 1005 px budget and 300 px chips, the totals
            // run 330, 660, 990, 1320; the fourth chip exceeds 1005 and is never added, so three
            // show.
            view.measure(0, 0);
            sumWidth += (view.getMeasuredWidth() + DimenUtils.dpToPx(10));
            // stop adding tags once the row would overflow
            if (sumWidth > maxCircleWidth) {
                break;
            }
            circlesLayout.addView(view);
        }
    }

    @Override
    public void setImages(List<String> images, int totalSize) {
        if (imagesLayout == null) {
            return;
        }
        // An empty list hides the grid; otherwise at most three cells are built.
        if (StringUtils2.isEmpty(images)) {
            ViewUtils.setVisible(imagesLayout, false);
        } else {
            ViewUtils.setVisible(imagesLayout, true);
            int size = 3;
            int width = 346;
            imagesLayout.removeAllViews();
            // Fewer than three images set the cell count to the list size; three or more cap it at
            // 3.
            if (images.size() < 3) {
                size = images.size();
            }
            // Cell width depends on the count, on a 1080 px screen at density 3. One image: 1080 /
            // 1.73 → 624 px, start-aligned. Two: (1080 - 120) / 2 = 480. Three: (1080 - 150) / 3 =
            // 310.
            switch (size) {
                case 1:
                    imagesLayout.setJustifyContent(JustifyContent.FLEX_START);
                    width = (int) (DimenUtils.getScreenWidth() / 1.73);
                    break;
                case 2:
                    imagesLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
                    width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(40)) / 2;
                    break;
                case 3:
                    imagesLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
                    width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(50)) / 3;
                    break;
                default:
                    break;
            }

            // A 4:3 cell: a width of 480 gives a height of 360, and 310 gives 232.
            int height = (int) (width / 1.333);

            for (int i = 0; i < size; i++) {
                String image = images.get(i);
                View imageView = ViewUtils.inflate(R.layout.app_item_topic_image, imagesLayout, false);
                // Only the third cell shows the total-count overlay (totalSize plus 图), so it
                // appears only when there are three or more images.
                if (i == 2) {
                    TextView imageCount = ViewUtils.findChild(imageView, R.id.image_count);
                    imageCount.setText(totalSize + "图");
                    ViewUtils.setVisible(imageCount, true);
                }
                ImageView imageIv = ViewUtils.findChild(imageView, R.id.image);
                // This cast requires the image's parent in app_item_topic_image to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageIv.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                imageIv.setLayoutParams(layoutParams);
                // Glide decodes to the cell size, shows the placeholder colour while loading, and
                // shows the failure image on error.
                GlideImageLoader.loadWithOptions(
                        imageIv,
                        image,
                        new RequestOptions().override(width, height).placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
                imagesLayout.addView(imageView);
            }
        }
    }

    @Override
    public void setFirstFloorVisible(boolean show) {
        ViewUtils.setVisible(imageLabel, show);
    }

    public void openUser(String uid, String nickname) {
        // A mention without a uid is ignored, so tapping it opens nothing.
        if (!StringUtils2.isEmpty(uid)) {
            getPresenter().openUserPage(uid, nickname);
        }
    }

    private void showRemoveTagDialog() {
        // Confirming calls openCircleDetail. The dismiss listener closes the manage popup whether
        // the user confirms or cancels. The negative button is recoloured after show(), because
        // the dialog's buttons exist only once it is shown.
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(R.string.remove_topic_form_tag)
                .setCancelable(true)
                .setPositiveButton(R.string.remove, (dialogInterface, i) -> getPresenter().openCircleDetail())
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> dismissMenu()).show()
                .getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourceHelper.getColor(R.color.font));
    }

    private void showTopDialog(boolean top) {
        // top means the topic is currently pinned, so the dialog asks to cancel the pin; either
        // way the positive button calls toggleTop.
        int cancelId = top ? R.string.cancel_top_topic : R.string.set_top_topic;
        int positiveId = top ? R.string.positive : R.string.top;
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(cancelId)
                .setCancelable(true)
                .setPositiveButton(positiveId, (dialogInterface, i) -> getPresenter().toggleTop())
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> dismissMenu()).show()
                .getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourceHelper.getColor(R.color.font));
    }

    @Override
    public void setFollowButton(boolean addFriendShown, boolean isFollow) {
        if (avatarView != null) {
            // Tapping the avatar's follow badge opens the circle rank.
            avatarView.setSigned(addFriendShown, isFollow, view -> getPresenter().openCircleRank());
        }
    }

    @Override
    public void setAvatarFrame(String frameUrl) {
        if (avatarView != null) {
            avatarView.setFrameUrl(frameUrl);
        }
    }

    @Override
    public void setLikeVisible(boolean show) {
        if (topView != null) {
            ViewUtils.setVisible(topView, show);
        }
    }

    @Override
    public void setDeleteVisible(boolean show) {
        ViewUtils.setVisibleOrInvisible(deleteView, show);
    }

    @Override
    public void setFloor(int floor) {
        // floor is applied as the left padding in pixels; -1 or lower leaves the existing padding
        // untouched.
        if (parentView != null && floor > -1) {
            parentView.setPadding(floor, parentView.getPaddingTop(), parentView.getPaddingRight(), parentView.getPaddingBottom());
        }
    }

    @Override
    public void setFavorVisible(boolean show) {
        ViewUtils.setVisible(managerView, show);
    }

    @Override
    public void setCommentState(boolean isTop, boolean isCircle) {
        // The popup is built once and then reused on later calls; its remove and pin actions open
        // the confirmation dialogs above.
        if (menuPopup == null) {
            menuPopup = new ManagePopup(getContext(), new ManagePopup.ManageActionListener() {
                @Override
                public void onRemove() {
                    showRemoveTagDialog();
                }

                @Override
                public void onSetTop(boolean isTop) {
                    showTopDialog(isTop);
                }
            });
        }
        // The pin state is refreshed on every call before showing. The popup is shown at the
        // bottom centre, anchored to the manager view, only if it is not already showing.
        menuPopup.setTopState(isTop, isCircle);
        if (menuPopup != null && !menuPopup.isShowing()) {
            menuPopup.showAtLocation(managerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onSuccess(String url) {
        // Sets the avatar image from the given URL.
        if (avatarView != null) {
            avatarView.setAvatarUrl(url);
        }
    }
}
