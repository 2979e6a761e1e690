package com.belvivia.shanyi.module.common;

/**
 * A view that receives one text result either way (e.g. an image URL on success, a name or message
 * on failure).
 */
public interface ResultContract {

    interface View {

        void onSuccess(String result);

        void onFailure(String message);
    }
}
