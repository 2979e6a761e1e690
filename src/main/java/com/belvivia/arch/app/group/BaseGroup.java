package com.belvivia.arch.app.group;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.util.ResourceHelper;

/**
 * 基本组（栏目）
 */
public abstract class BaseGroup implements Group {

    private CharSequence name;
    private int nameResId;

    public int getNameResId() {
        return nameResId;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    /**
     * A non-empty name wins over nameResId. A resource id of zero or less counts as unset, and
     * with neither set this throws.
     */
    @Override
    public CharSequence getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (nameResId > 0) {
            return ResourceHelper.getStringOrEmpty(nameResId);
        }
        throw new RuntimeException("请设置name");
    }

    /**
     * The pagers ask {@link #getFragment()}; tabs build their page in createFragment. A tab that
     * keeps its own page overrides getFragment instead.
     */
    @Override
    public Fragment getFragment() {
        return createFragment();
    }

    public Fragment createFragment() {
        throw new RuntimeException("请实现createFragment");
    }
}
