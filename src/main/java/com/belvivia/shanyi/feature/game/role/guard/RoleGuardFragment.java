/*
 * Renders the role guard page as a collection list with a header that switches between logged-out
 * and logged-in layouts. The presenter pushes the guard value and rank through showGuardInfo and
 * the entry's visibility through showGameEntry. Clicks on login and on the game entry go straight
 * back to the presenter. A scroll listener added in initData fades the toolbar toward white as the
 * first list item scrolls up.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;
import com.belvivia.arch.util.ColorUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.circle.plaza.banner.GalleryAdapter;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftAdapter;
import com.belvivia.shanyi.feature.game.role.gift.horizontal.HorRoleGiftItemCreator;
import com.belvivia.shanyi.feature.game.role.guard.horizontal.HorRoleInfoCreator;
import com.belvivia.shanyi.feature.game.role.guard.info.RoleInfoAdapter;
import com.belvivia.shanyi.feature.game.role.guard.rank.RankItemAdapter;

public class RoleGuardFragment extends CollectionDialogFragment<RoleGuardContract.Presenter>
        implements RoleGuardContract.View2 {


    @BindView(R.id.guard)
    TextView guard;
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.appbar)
    Toolbar toolbar;
    @BindView(R.id.game_entry)
    TextView gameEntry;
    @BindView(R.id.un_login_layout)
    View unLoginView;
    @BindView(R.id.login_ed_layout)
    View loginView;

    /**
     * Sets the layout and title, and registers each adapter or creator type the list can render,
     * including the empty-state provider.
     */
    public RoleGuardFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_role_guard);
        getAppConfig().setTitleRes(R.string.role_protect);
        setReportTop(true);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(GalleryAdapter.class);
        addCollectionType(RoleInfoAdapter.class);
        addCollectionType(HorRoleInfoCreator.class);
        addCollectionType(RankItemAdapter.class);
        addCollectionType(RoleGiftAdapter.class);
        addCollectionType(HorRoleGiftItemCreator.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
        addCollectionType(EmptyItemProvider.class);
    }

    /**
     * top is the first item's top edge, so it goes negative as the list scrolls up and offset
     * becomes the distance scrolled. Below 120dp, alpha grows linearly. For example, at 3x density
     * 120dp is 360px, so top = -180 gives alpha 0.5. From 120dp on, the toolbar is plain white.
     */
    private void updateToolbarAlpha(int top) {
        float offset = 0 - top;
        if (offset < DimenUtils.dpToPx(120.0F)) {
            float alpha = offset / DimenUtils.dpToPx(120.0F);
            int color = ColorUtils.blendColor(alpha, ResourceHelper.getColor(R.color.white));
            toolbar.setBackgroundColor(color);
        } else {
            toolbar.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        }
    }

    @Override
    public void showGameEntry(int type) {
        // The entry shows only for type 1 or 3; any other value hides it.
        ViewUtils.setVisible(gameEntry, type == 1 || type == 3);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Only adapter position 0 is tracked. Once that view leaves the screen, findViewByPosition
        // returns null and the toolbar keeps its last color.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                View view = llm.findViewByPosition(0);
                if (view != null) {
                    int top = view.getTop();
                    updateToolbarAlpha(top);
                }
            }
        });
    }

    @Override
    public void showGuardInfo(boolean login, long value, String rank) {

        // Exactly one of the two header layouts is visible. Value and rank are written only when
        // logged in, so the logged-in views otherwise keep whatever they last showed.
        ViewUtils.setVisible(unLoginView, !login);
        ViewUtils.setVisible(loginView, login);

        if (login) {
            // Concatenating with an empty string gives the decimal text; 1500 shows as 1500.
            ViewUtils.setText(guard, value + "");
            if (StringUtils2.isEmpty(rank)) {

                // When StringUtils2 reports the rank empty, the fixed text 99+ is shown instead.
                ViewUtils.setText(this.rank, "99+");
            } else {
                ViewUtils.setText(this.rank, rank);
            }
        }

    }

    @OnClick(R.id.login)
    void onLoginClick() {
        getPresenter().handleLogin();
    }

    @OnClick(R.id.game_entry)
    void onGameDetailClick() {
        getPresenter().openGameDetail();
    }
}
