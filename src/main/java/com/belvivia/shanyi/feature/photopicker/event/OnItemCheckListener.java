package com.belvivia.shanyi.feature.photopicker.event;

import com.belvivia.shanyi.feature.photopicker.entity.Photo;

/**
 * Asked before a photo of the picker grid is checked or unchecked.
 */
public interface OnItemCheckListener {

    /**
     * @param position          the photo's position in the grid
     * @param photo             the photo
     * @param selectedItemCount how many photos would be selected after this check
     * @return false to refuse the check (for example over the maximum count)
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
