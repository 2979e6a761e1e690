package com.belvivia.shanyi.feature.app;

import h.a.x;

/**
 * Each method resolves one id for the given type.
 */
public interface TimeIdApi {

    x<Long> fetchLatestId(int type);

    x<Long> fetchNextId(int type);

    x<Long> fetchFirstId(int type);

}
