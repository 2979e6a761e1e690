/*
 * Hosts the chase screen's two child pages, record and collection, with an edit popup, a download
 * badge, a floating ad view and a radio banner, and forwards clicks to ChaseContract.Presenter.
 * initView finds the plain views first. initData then wires the listeners and creates editPopup,
 * so the view setters need both to have run. Other code writes the static recordIndex and
 * collectionIndex, and onResume applies them to the current child page.
 */
package com.belvivia.shanyi.feature.main.chase;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BadgeView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.feature.main.chase.collection.GameCollectionFragment;
import com.belvivia.shanyi.feature.main.chase.collection.GameCollectionPage;
import com.belvivia.shanyi.feature.main.chase.edit.EditToolPopup;
import com.belvivia.shanyi.feature.main.chase.record.GameRecordFragment;
import com.belvivia.shanyi.feature.main.chase.record.GameRecordTab;
import com.belvivia.shanyi.feature.main.index.FloatView;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.util.AnimationUtils2;

public class ChaseFragment extends
    GroupDialogFragment<ChaseContract.Presenter> implements ChaseContract.ChaseView, View.OnClickListener {

  /**
   * Static, so shared by every instance. The value stays set after it is applied, so each later
   * resume selects the same sub page until it is overwritten.
   */
  private static int recordIndex = 0;
  private static int collectionIndex = 0;
  private BadgeView downloadBadge;
  private TextView editConfirmView;
  private ImageView editIconView;
  private RelativeLayout downloadView;
  private EditToolPopup editPopup;
  private FloatView<IndexPopupAd> floatView;
  @BindView(R.id.top_view_stub)
  View topViewStub;
  @BindView(R.id.radio_layout)
  View radioLayout;
  @BindView(R.id.radio_word)
  TextView radioWord;
  @BindView(R.id.radio_close)
  View radioClose;


  /**
   * Configuration is set in the constructor, before any layout is inflated; the pager uses id
   * pager_2.
   */
  public ChaseFragment() {
    setTabTextEnhanced(true);
    setTabListenerEnabled(true);
    getAppConfig().setLayoutId(R.layout.app_fragment_group_with_offline_bar);
    setPagerId(R.id.pager_2);
  }

  public static void setCollectionIndex(int collectionIndex) {
    ChaseFragment.collectionIndex = collectionIndex;
  }

  public static void setRecordIndex(int recordIndex) {
    ChaseFragment.recordIndex = recordIndex;
  }

  @Override
  public void setBadgeCount(int currentCount) {
    downloadBadge.setVisibility(View.VISIBLE);
    if (currentCount == 0) {
      downloadBadge.setText("");
    } else {
      downloadBadge.setText("" + currentCount);
    }
  }

  public void setFloatEnabled(boolean enable) {
    floatView.updateMode(enable);
  }

  @Override
  public void setDeleteState(boolean anyChecked) {
    editPopup.setDeleteState(anyChecked);
  }

  @Override
  public void shiftRadioWordRight() {
    AnimationUtils2.translate(0, 0, DimenUtils.dp2px(27.0F), 0, 400, radioWord);
  }

  /**
   * Needs initView to have found floatView and the edit views first. setDeleteState,
   * setEditBarVisible and setCheckAllState need editPopup, which is created here.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // 系统栏占位
    ViewUtils.fitStatusBar(topViewStub);
    ViewUtils.setOnClick(editConfirmView, this);
    ViewUtils.setOnClick(editIconView, this);
    ViewUtils.setOnClick(downloadView, this);
    ViewUtils.setOnClick(radioClose, this);
    ViewUtils.setOnClick(radioLayout, this);
    // Select-all and delete actions go to the presenter first and are tracked afterwards.
    editPopup = new EditToolPopup(getActivity());
    editPopup.setListener(new EditToolPopup.EditActionListener() {
      @Override
      public void onSelectAll() {
        getPresenter().onSelectAll();
        Analytics.trackEvent("action_chase_edit_selectall");
      }

      @Override
      public void onDelete() {
        getPresenter().onDelete();
        Analytics.trackEvent("action_chase_edit_delete");
      }
    });
    // 悬浮窗初始化
    floatView.setOnFloatListener(new FloatView.FloatListener<IndexPopupAd>() {
      @Override
      public void onItemClick(IndexPopupAd item) {
        getPresenter().onFloatItemSelected(item);
      }
    });

    // Called after the listeners are set.
    resetTabViews();
  }

  @Override
  public void setEditBarVisible(boolean show) {
    if (show) {
      // Anchored at bottom center, raised by the navigation bar height so it sits above the system
      // bar.
      int height = DimenUtils.getNavigationBarHeight(getContext());
      editPopup.showAtLocation(editConfirmView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
    } else {
      if (editPopup.isShowing()) {
        editPopup.dismiss();
      }
    }
    // The icon and confirm button swap only while the edit icon is enabled. The download button
    // hides while editing, and the badge shows only when not editing and DownloadBadge has pending
    // items.
    if (editIconView.isEnabled()) {
      ViewUtils.setVisible(editIconView, !show);
      ViewUtils.setVisible(editConfirmView, show);
    }
    ViewUtils.setVisible(downloadView, !show);
    ViewUtils.setVisible(downloadBadge, !show && DownloadBadge.getInstance().hasPending());
  }

  @Override
  public void showRadioLayout() {
    ViewUtils.setVisible(radioLayout, true);
  }

  @Override
  public void setCheckAllState(boolean allChecked) {
    // The presenter is told before the popup updates its own select-all state.
    getPresenter().onCheckAllChanged(allChecked);
    editPopup.setCheckAllState(allChecked);
  }

  @Override
  public void shiftRadioWordUp() {
    AnimationUtils2.translate(0, 0, 0, DimenUtils.dp2px(-20.0F), 400, radioWord);
  }

  @Override
  public void setEditConfirm(boolean hide, boolean isEdit) {
    // Example: hide true and isEdit false shows the icon and hides confirm; isEdit true shows
    // confirm and hides the icon. hide false also disables the icon, which stops setEditBarVisible
    // from swapping the two.
    ViewUtils.setVisible(editIconView, hide && !isEdit);
    ViewUtils.setVisible(editConfirmView, isEdit);
    editIconView.setEnabled(hide);
  }

  @Override
  public void initView() {
    super.initView();
    // These lookups must run before initData and initItems, which use the views.
    floatView = findView(R.id.float_view);
    editConfirmView = findView(R.id.group_edit_confirm);
    editIconView = findView(R.id.group_edit_icon);
    downloadView = findView(R.id.download);
    downloadBadge = findView(R.id.download_red_point);
  }

  @Override
  public void hideBadge() {
    downloadBadge.setVisibility(View.INVISIBLE);
  }

  @Override
  public void setRadioText(ChaseItem item) {
    if (item != null) {
      ViewUtils.setText(radioWord, item.getTitle());
    }
  }

  @Override
  public void setFloatData(IndexPopupAd indexPop) {
    floatView.setData(indexPop);
  }

  @Override
  public void onClick(View view) {
    // Both the edit icon and the confirm button call onEditConfirm; only confirm logs a cancel.
    // Radio close hides the banner here before the presenter is told.
    switch (view.getId()) {
      case R.id.download:
        getPresenter().onDownload();
        break;
      case R.id.group_edit_icon:
        getPresenter().onEditConfirm();
        break;
      case R.id.group_edit_confirm:
        Analytics.trackEvent("action_chase_edit_cancel");
        getPresenter().onEditConfirm();
        break;
      case R.id.radio_layout:
        getPresenter().onRadioLayoutClick();
        break;
      case R.id.radio_close:
        ViewUtils.setVisible(radioLayout, false);
        getPresenter().onRadioClose();
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The refresh is skipped while floatView has not been found.
    if (floatView != null) {
      floatView.refresh();
    }
    // Child position 0 gets recordIndex and any other position gets collectionIndex. The
    // instanceof checks skip children of another type.
    if (getCurrentItem() == 0) {
      if (getFragment(0) instanceof GameRecordFragment) {
        ((GameRecordFragment) getFragment(0)).selectPage(recordIndex);
      }
    } else {
      if (getFragment(1) instanceof GameCollectionFragment) {
        ((GameCollectionFragment) getFragment(1)).selectPage(collectionIndex);
      }
    }
  }

  @Override
  protected void initItems() {
    // The adding order puts record at position 0 and collection at 1, the positions onResume
    // checks. The badge calls need downloadBadge from initView.
    addItem(new GameRecordTab());
    addItem(new GameCollectionPage());
    if (DownloadBadge.getInstance().hasPending()) {
      setBadgeCount(DownloadBadge.getInstance().getCount());
    } else {
      hideBadge();
    }
  }

}
