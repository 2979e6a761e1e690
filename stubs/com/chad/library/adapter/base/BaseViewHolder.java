// Stand-in (not the real library): the BRVAH 2.x class com.chad.library.adapter.base.BaseViewHolder, which BRVAH
// 3.0.14 (served) no longer has; it is the 3.x viewholder.BaseViewHolder under the old name.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;

public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }
}
