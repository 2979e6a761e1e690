/*
 * Builds the full quit menu for a running game: a header with game and user names, an avatar and a
 * follow button, plus a grid of cells whose icons and titles come from two parallel lists. The
 * constructors seed three base entries. initView then appends the optional entries in a fixed
 * order, inflates the portrait or normal layout, measures its header and footer, and builds the
 * grid. Each cell is tagged with its title resource, and clicks registered through ClickUtils come
 * back through onViewClicked to onClick, which maps the tag to a presenter call. updateMenuItems
 * rebuilds the lists and either redraws the grid or adds and removes single optional cells.
 */
package com.belvivia.shanyi.feature.game.play.menu;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.flag.FlagActions;
import com.belvivia.shanyi.feature.game.play.player.PlayGameContract;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.RichTextUtils;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PlayerMenuView extends FrameLayout implements View.OnClickListener, ClickUtils.ViewClickListener {

    private final int layoutIdNormal = R.layout.app_view_game_play_quit_confirm;
    private final int layoutIdPortrait = R.layout.app_view_game_play_quit_confirm_portrait;
    private PlayGameContract.Presenter presenter;
    private TextView tipsView;
    private FlagActions listener;
    private ImageView collectionIcon;
    private TextView commentCountView;
    private TextView collectionText;
    private TextView gameNameView;
    private ImageView avatarView;
    private TextView addFansView;
    private TextView userNameView;
    private FlexboxLayout menuContainer;
    /**
     * Computed in addMenuItems and reused by addMenuItem, so cells added later match the size of
     * the grid built last.
     */
    private int menuItemWidth;
    private int menuItemHeight;
    /**
     * Pixel sizes converted from dp once. itemSizeLarge is subtracted from the screen width and
     * the paddings from the screen height when sizing cells.
     */
    private final int itemSizeLarge = DimenUtils.dp(60);
    private final int itemPaddingSmall = DimenUtils.dp(13);
    private final int itemPaddingLarge = DimenUtils.dp(18);
    private boolean portrait;
    /**
     * Measured header height plus footer height plus topBottomPadding. initView sets it, and
     * addMenuItems subtracts it from the screen height.
     */
    private int contentHeight;
    private final int topBottomPadding = DimenUtils.dp(28);
    /**
     * Red-dot views of optional cells. Each stays null until its cell has been built.
     */
    private TextView voteRedPoint;
    private TextView achieveRedPoint;
    /**
     * References to optional cells, kept so updateMenuItems can tell which are shown and remove
     * them; null means the cell is not present.
     */
    private View roleProtectView;
    private View voteView;
    /**
     * menuIcons and menuTitles are parallel: index i holds the icon and the title string resource
     * of the i-th cell, so entries are always appended to both together.
     */
    private List menuIcons = new ArrayList<>();
    private List menuTitles = new ArrayList<>();
    private View achieveView;
    private TextView informationRedPoint;
    private View noticeView;
    private View informationView;
    /**
     * Item-count threshold. Below it the cells are stretched to full height, and crossing it in
     * updateMenuItems forces a full rebuild.
     */
    private int maxRowItems = 5;

    public PlayerMenuView(@NonNull Context context) {
        super(context);
        resetMenuItems();
    }

    public PlayerMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        resetMenuItems();
    }

    public PlayerMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetMenuItems();
    }


    /**
     * The only constructor that stores a presenter and an orientation; the others leave presenter
     * null and portrait false.
     */
    public PlayerMenuView(@NonNull Context context, PlayGameContract.Presenter presenter, boolean portrait) {
        super(context);
        this.portrait = portrait;
        this.presenter = presenter;
        resetMenuItems();
    }

    /**
     * Clears the container and inflates one cell per icon entry, sized from the screen and
     * contentHeight. It needs menuContainer, which initView binds before calling it.
     */
    private void addMenuItems() {

        // In portrait, more than six entries drop the horizontal divider; updateMenuItems sets it
        // back when the count falls to six or fewer.
        if (portrait && menuIcons.size() > 6) {
            menuContainer.setDividerDrawableHorizontal(null);
        }
        menuContainer.removeAllViews();
        if (portrait) {
            // Cell size is the screen minus the measured top and bottom content, so contentHeight
            // must be set first; initView does this. Landscape example: screenHeight() 1080,
            // contentHeight 400 and itemPaddingSmall 39 px give a height of (1080 - 400 - 39) / 2
            // = 320.
            menuItemHeight = (DimenUtils.screenHeight() - contentHeight - itemPaddingLarge) / 4;
            // Portrait example: screenHeight() 1920, contentHeight 600 and itemPaddingLarge 54 px
            // give a height of (1920 - 600 - 54) / 4 = 316 after integer division; screenWidth()
            // 1080 and itemSizeLarge 180 px give a width of (1080 - 180) / 2 = 450.
            menuItemWidth = (DimenUtils.screenWidth() - itemSizeLarge) / 2;
        } else {
            menuItemHeight = (DimenUtils.screenHeight() - contentHeight - itemPaddingSmall) / 2;
            // Landscape uses four columns: screenWidth() 1920 and itemSizeLarge 180 px give a
            // width of (1920 - 180) / 4 = 435.
            menuItemWidth = (DimenUtils.screenWidth() - itemSizeLarge) / 4;
        }
        for (int i = 0; i < menuIcons.size(); i++) {
            // Inflated with a null parent; the LayoutParams set below give the cell its size
            // before it is added.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_item_player_menu_view, null, false);
            View item = view.findViewById(R.id.item);
            ImageView image = view.findViewById(R.id.image);
            TextView title = view.findViewById(R.id.title);
            if (i < menuTitles.size()) {
                // The raw list elements are Integer resource ids, unboxed by the cast.
                ViewUtils.setTextResource(title, (int) menuTitles.get(i));
                // The title resource id doubles as the click tag that onClick switches on.
                item.setTag(menuTitles.get(i));
                // Records only optional cells so that updateMenuItems can find or remove them
                // later; the base cells are not recorded.
                switch ((int) menuTitles.get(i)) {
                    case R.string.role_protect:
                        roleProtectView = view;
                        break;
                    case R.string.work_vote:
                        voteRedPoint = view.findViewById(R.id.red_point);
                        voteView = view;
                        break;
                    case R.string.achieve:
                        achieveRedPoint = view.findViewById(R.id.red_point);
                        achieveView = view;
                        break;
                    case R.string.notice:
                        noticeView = view;
                        break;
                    case R.string.information:
                        informationRedPoint = view.findViewById(R.id.red_point);
                        informationView = view;
                        break;
                }
            }
            if (i < menuIcons.size()) {
                image.setBackgroundResource((int) menuIcons.get(i));
            }
            // These indices rely on resetMenuItems putting collection first and comment second.
            // Cell 0 feeds setCollected, and cell 1's count view is made visible for
            // setCommentTotalShow.
            if (i == 0) {
                collectionIcon = image;
                collectionText = title;
            } else if (i == 1) {
                commentCountView = view.findViewById(R.id.comment_count);
                commentCountView.setVisibility(VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = menuItemWidth;
            layoutParams.height = menuItemHeight;
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            // With fewer than maxRowItems entries, for example the three base ones plus vote, the
            // inner item is stretched to the full cell height; at five or more it keeps its own
            // height.
            if (menuTitles.size() < maxRowItems) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.height = menuItemHeight;
                item.setLayoutParams(params);
            }
            // Clicks reach onViewClicked through ClickUtils rather than going straight to onClick.
            ClickUtils.debounceClick(this, item);
            menuContainer.addView(view);
        }

    }

    /**
     * Builds one cell the same way as addMenuItems, reusing the last computed cell size, and
     * inserts it at position; updateMenuItems uses it for optional cells.
     */
    private void addMenuItem(int tag, int imageId, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_item_player_menu_view, null, false);
        View item = view.findViewById(R.id.item);
        ImageView image = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);
        ViewUtils.setTextResource(title, tag);
        item.setTag(tag);
        switch (tag) {
            case R.string.role_protect:
                roleProtectView = view;
                break;
            case R.string.work_vote:
                voteRedPoint = view.findViewById(R.id.red_point);
                voteView = view;
                break;
            case R.string.achieve:
                achieveRedPoint = view.findViewById(R.id.red_point);
                achieveView = view;
                break;
            case R.string.notice:
                noticeView = view;
                break;
            case R.string.information:
                informationRedPoint = view.findViewById(R.id.red_point);
                informationView = view;
                break;
        }
        image.setBackgroundResource(imageId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = menuItemWidth;
        layoutParams.height = menuItemHeight;
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        // Reads menuTitles after updateMenuItems has rebuilt it, so the stretch rule follows the
        // new count.
        if (menuTitles.size() < maxRowItems) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.height = menuItemHeight;
            item.setLayoutParams(params);
        }
        ClickUtils.debounceClick(this, item);
        // Inserts at position only when that index already exists. For example, position 4 with
        // three children appends at the end, while with six children the cell goes in at index 4.
        if (menuContainer.getChildCount() > position) {
            menuContainer.addView(view, position);
        } else {
            menuContainer.addView(view);
        }

    }

    // Picks one of the quit tips at random
    private String getTip() {
        Random random = new Random();
        // nextInt(4) yields 0 to 3 and the +1 shifts that to 1 to 4, so each of the four tips can
        // be chosen and default is not reached; a draw of 2 gives type 3 and the gift message.
        int type = random.nextInt(4) % 4 + 1;
        String tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message);
        switch (type) {
            case 1:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message);
                break;
            case 2:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message_save);
                break;
            case 3:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message_gift);
                break;
            case 4:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message_collect);
                break;
            default:
                break;
        }
        return tip;
    }

    /**
     * Restores the three base entries in order: collection, comment, gift. The add methods append
     * the optional entries after these.
     */
    private void resetMenuItems() {
        menuIcons.clear();
        menuTitles.clear();
        menuIcons.add(R.drawable.app_selector_icon_collect);
        menuIcons.add(R.drawable.app_selector_icon_comment);
        menuIcons.add(R.drawable.app_selector_icon_gift);
        menuTitles.add(R.string.collection);
        menuTitles.add(R.string.comment);
        menuTitles.add(R.string.work_send_gift);
    }

    /**
     * With the network available, the follow row is shown and the game name is limited to 260 dp;
     * without it, the row is hidden and the name may use 380 dp. gameNameView is used directly, so
     * initView must have bound it.
     */
    private void updateAttentionVisibility() {
        boolean visible = NetworkUtils.isNetworkAvailable();
        if (visible) {
            gameNameView.setMaxWidth(DimenUtils.dp(260));
        } else {
            gameNameView.setMaxWidth(DimenUtils.dp(380));
        }
        ViewUtils.setVisible(avatarView, visible);
        ViewUtils.setVisible(addFansView, visible);
        ViewUtils.setVisible(userNameView, visible);
        ViewUtils.setVisible(findViewById(R.id.line), visible);
    }

    @Override
    public void onViewClicked(Object object) {
        View view = (View) object;
        this.onClick(view);
    }

    /**
     * Appends to both lists together so their indices stay aligned. False adds nothing, and
     * entries are cleared only by resetMenuItems; the other add methods follow the same pattern.
     */
    public void addAchieveItem(boolean visible) {
        if (visible) {
            menuIcons.add(R.drawable.app_selector_icon_achieve);
            menuTitles.add(R.string.achieve);
        }
    }

    public void addInformationItem(boolean visible) {
        if (visible) {
            menuIcons.add(R.drawable.app_selector_icon_information);
            menuTitles.add(R.string.information);
        }
    }

    public void addNoticeItem(boolean visible) {
        if (visible) {
            menuIcons.add(R.drawable.app_selector_icon_notice);
            menuTitles.add(R.string.notice);
        }
    }

    public void addRoleProtectItem(boolean visible) {
        if (visible) {
            menuIcons.add(R.drawable.app_selector_icon_role);
            menuTitles.add(R.string.role_protect);
        }
    }

    public PlayGameContract.Presenter getPresenter() {
        return presenter;
    }

    public void addVoteItem(boolean visible) {
        if (visible) {
            menuIcons.add(R.drawable.app_selector_icon_vote);
            menuTitles.add(R.string.work_vote);
        }
    }

    /**
     * Meant to run once, after construction and before updateMenuItems or any setter that uses the
     * bound views. The add calls fix the optional order: role protect, vote, achieve, notice,
     * information.
     */
    public void initView(boolean protectRole, boolean vote, boolean voted, boolean needNotice, boolean informationSubmitted) {
        addRoleProtectItem(protectRole);
        addVoteItem(vote);
        addAchieveItem(voted);
        addNoticeItem(needNotice);
        addInformationItem(informationSubmitted);
        int layoutId = this.layoutIdNormal;
        if (portrait) {
            layoutId = layoutIdPortrait;
        }
        // With this frame as root, View.inflate attaches the layout and returns this frame, so
        // view is the menu itself.
        View view = View.inflate(getContext(), layoutId, this);

        View quitView = ViewUtils.findView(view, R.id.game_quit);
        TextView screenShotView = ViewUtils.findView(view, R.id.share_game);
        View continueView = ViewUtils.findView(view, R.id.game_restart);
        avatarView = ViewUtils.findView(view, R.id.avatar);
        gameNameView = ViewUtils.findView(view, R.id.game_name);
        userNameView = ViewUtils.findView(view, R.id.user_name);
        addFansView = ViewUtils.findView(view, R.id.add_fans);
        menuContainer = ViewUtils.findView(view, R.id.player_menus);
        View topView = ViewUtils.findView(view, R.id.top_view);
        View bottomView = ViewUtils.findView(view, R.id.bottom_view);
        // measure(0, 0) passes an UNSPECIFIED spec, which gives each part its natural height
        // before any layout pass; contentHeight must be set before addMenuItems sizes the cells.
        topView.measure(0, 0);
        bottomView.measure(0, 0);
        contentHeight = topView.getMeasuredHeight() + bottomView.getMeasuredHeight() + topBottomPadding;
        addMenuItems();


        // Runs on every global layout. When the last line of the follow button is ellipsized, the
        // game and user names are capped at 12 and 9 ems to give it room.
        addFansView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Layout layout = addFansView.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                // getEllipsisCount on the last line is positive only when text was cut on that
                // line.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    gameNameView.setMaxEms(12);
                    userNameView.setMaxEms(9);
                    gameNameView.invalidate();
                    userNameView.invalidate();
                }
            }
        });
        tipsView = ViewUtils.findView(view, R.id.quit_tips);
        // A tap on the frame that no child consumes acts as back.
        view.setOnClickListener(v -> {
            getPresenter().onBackPressed();
        });

        quitView.setOnClickListener(v -> {
            listener.onDismiss();
        });
        continueView.setOnClickListener(v -> {
                    listener.onHide();
                }
        );
        addFansView.setOnClickListener(this);
        // throttleFirst lets the first tap through and drops repeats for 1.5 s; the listener must
        // already be set.
        RxView.clicks(screenShotView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                listener.onShow();
                getPresenter().onGameRestart();
            }
        });
        updateAttentionVisibility();

    }


    /**
     * Rebuilds both lists from the flags, then updates the grid in place. The header and grid must
     * already exist from initView.
     */
    public void updateMenuItems(boolean protectRole, boolean vote, boolean voted, boolean notice, boolean informationSubmitted) {
        // Captured before resetMenuItems so the old and new counts can be compared against
        // maxRowItems.
        int beforeCount = menuTitles.size();
        resetMenuItems();
        addRoleProtectItem(protectRole);
        addVoteItem(vote);
        addAchieveItem(voted);
        addNoticeItem(notice);
        addInformationItem(informationSubmitted);
        updateAttentionVisibility();
        // Crossing the threshold in either direction changes the stretch rule for every cell, so
        // the whole grid is rebuilt. Example: five entries before and six now rebuilds; four
        // before and five now does not.
        if (beforeCount <= maxRowItems && menuTitles.size() > maxRowItems) {
            addMenuItems();
            return;
        }
        if (beforeCount > maxRowItems && menuTitles.size() <= maxRowItems) {
            addMenuItems();
            return;
        }
        if (menuContainer == null) {
            return;
        }
        // In portrait, the divider is removed above six entries and restored otherwise, matching
        // addMenuItems.
        if (portrait && menuIcons.size() > (maxRowItems + 1)) {
            menuContainer.setDividerDrawableHorizontal(null);
        } else if (portrait) {
            menuContainer.setDividerDrawableHorizontal(ResourceHelper.getDrawable2(R.drawable.app_shape_rect_w12h12_transparent));
        }
        // Each optional cell is added only when no reference to it exists, and removed otherwise
        // with its reference cleared so a later call can add it again. Positions 3 to 7 follow the
        // initView order after the three base cells; a position past the child count appends.
        if (protectRole) {
            if (roleProtectView == null) {
                addMenuItem(R.string.role_protect, R.drawable.app_selector_icon_role, 3);
            }
        } else {
            menuContainer.removeView(roleProtectView);
            roleProtectView = null;
        }
        if (vote) {
            if (voteView == null) {
                addMenuItem(R.string.work_vote, R.drawable.app_selector_icon_vote, 4);
            }
        } else {
            menuContainer.removeView(voteView);
            voteView = null;
        }
        if (voted) {
            if (achieveView == null) {
                addMenuItem(R.string.achieve, R.drawable.app_selector_icon_achieve, 5);
            }
        } else {
            menuContainer.removeView(achieveView);
            achieveView = null;
        }
        if (notice) {
            if (noticeView == null) {
                addMenuItem(R.string.notice, R.drawable.app_selector_icon_notice, 6);
            }
        } else {
            menuContainer.removeView(noticeView);
            noticeView = null;
        }
        if (informationSubmitted) {
            if (informationView == null) {
                addMenuItem(R.string.information, R.drawable.app_selector_icon_information, 7);
            }
        } else {
            menuContainer.removeView(informationView);
            informationView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The follow button carries no tag, so it is matched by id before any tag is read.
        if (view.getId() == R.id.add_fans) {
            getPresenter().onPlayStart();
            return;
        }
        // Cells carry their title resource id as an Integer tag, set in addMenuItems or
        // addMenuItem; tags not listed fall to default and do nothing.
        int tag = (int) view.getTag();
        switch (tag) {
            case R.string.role_protect:
                getPresenter().onQuitClick();
                break;
            case R.string.work_vote:
                getPresenter().onMenuClick();
                break;
            case R.string.achieve:
                getPresenter().onScreenLock();
                break;
            case R.string.notice:
                getPresenter().onMenuClose();
                break;
            case R.string.collection:
                getPresenter().onResumePlay();
                break;
            case R.string.comment:
                getPresenter().onDataReload();
                break;
            case R.string.information:
                getPresenter().onShareClick();
                break;
            case R.string.work_send_gift:
                getPresenter().onPlayPause();
                break;
            default:
                break;
        }
    }

    public void refreshTip() {
        if (tipsView != null) {
            tipsView.setText(getTip());
        }
    }

    public void setAchieveRedPoint(boolean visible){
        ViewUtils.setVisible(achieveRedPoint,visible);
    }

    public void updateAttention(boolean attented, boolean hide) {
        // The follow button shows only when it is not hidden and the network is available; its
        // text and selected state follow attented.
        ViewUtils.setVisible(addFansView, !hide && NetworkUtils.isNetworkAvailable());
        addFansView.setSelected(attented);
        int textRes = attented ? R.string.attention_success : R.string.my_attention_title;
        ViewUtils.setTextResource(addFansView, textRes);
    }

    public void loadAvatar(String url) {
        GlideImageLoader.load(avatarView, url);
    }

    /**
     * When RichTextUtils.isNullOrEmpty reports the total empty, the count is hidden. Otherwise
     * only its text is set, and it stays visible from addMenuItems unless an earlier call hid it.
     */
    public void setCommentTotalShow(String total) {
        if (RichTextUtils.isNullOrEmpty(total)) {
            ViewUtils.setVisible(commentCountView, false);
        } else {
            ViewUtils.setText(commentCountView, total);
        }
    }

    public void setListener(FlagActions listener) {
        this.listener = listener;
    }

    /**
     * Read by initView and addMenuItems, so a change takes effect only on the next inflate or
     * rebuild.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /**
     * collectionIcon is bound by addMenuItems for cell 0, so calls made before initView return
     * early.
     */
    public void setCollected(boolean collected) {
        if (collectionIcon == null) {
            return;
        }
        if (collected) {
            ViewUtils.setTextResource(collectionText, R.string.collected_already);
            collectionIcon.setSelected(true);
        } else {
            ViewUtils.setTextResource(collectionText, R.string.collection);
            collectionIcon.setSelected(false);
        }
    }

    public void setNames(String gameName, String userName) {
        ViewUtils.setText(gameNameView, gameName);
        ViewUtils.setText(userNameView, userName);
    }

    /**
     * Red-dot views exist only after their cells are built; setVoteRedPoint and setAchieveRedPoint
     * follow the same rule.
     */
    public void setInformationRedPoint(boolean visible) {
        ViewUtils.setVisible(informationRedPoint, visible);
    }

    public void setVoteRedPoint(boolean visible) {
        ViewUtils.setVisible(voteRedPoint, visible);
    }

}
