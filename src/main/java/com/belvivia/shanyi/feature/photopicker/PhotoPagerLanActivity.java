/*
 * Reuses PhotoPagerActivity unchanged under a separate activity class.
 */
package com.belvivia.shanyi.feature.photopicker;

public class PhotoPagerLanActivity extends PhotoPagerActivity {

}
