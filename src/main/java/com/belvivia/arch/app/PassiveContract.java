/*
 * Pairs a presenter contract, which binds an item by position from a ParamTable or selects one,
 * with a view contract for toolbar color, background, visibility and title, plus a deprecated
 * layout-id getter. Both extend the core Contracts types.
 */
package com.belvivia.arch.app;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.param.ParamTable;

public interface PassiveContract {

    interface Presenter extends Contracts.Presenter {

        void bindItem(int position, ParamTable data);

        void selectItem(int position);
    }

    interface PassiveView extends Contracts.View {

        void setToolbarBackgroundColor(@ColorInt int color);

        void setToolbarVisibility(int visibility);

        void setToolbarBackgroundResource(@DrawableRes int resId);

        void setToolbarTitle(String title);

        void setTitle(int res);

        @Deprecated
        int getContentLayoutId();
    }
}
