package com.belvivia.shanyi.feature.photopicker;

/**
 * photo picker
 */
public class PhotoPickerLanActivity extends PhotoPickerActivity {

}
