/*
 * Content state for the invite-code page; with Void data it holds no loaded payload.
 */
package com.belvivia.shanyi.feature.user.code;

import com.belvivia.arch.app.content.ContentState;

public class GetCodeContent extends ContentState<Void> {
}
