/*
 * Hosts the image-crop screen by installing an ImageCropFragment and leaving the transaction
 * itself to the base activity.
 */
package com.belvivia.shanyi.feature.app.image.crop;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

/**
 * 图片裁剪的Activity
 */

public class ImageCropActivity extends PassiveActivity<Contracts.Presenter> {
    @Override
    protected void addFragmentToTransaction(FragmentTransaction fragmentTransaction) {
        setFragment(new ImageCropFragment());
        super.addFragmentToTransaction(fragmentTransaction);
    }
}
