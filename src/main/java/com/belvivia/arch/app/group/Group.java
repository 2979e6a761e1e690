package com.belvivia.arch.app.group;

import androidx.fragment.app.Fragment;

/**
 * 组（栏目）
 */
public interface Group {


    /**
     * 组（栏目）fragment。
     *
     * @return 组fragment。
     */
    Fragment getFragment();


    /**
     * 组（栏目）名称。
     *
     * @return 组名称。
     */
    CharSequence getName();

}
