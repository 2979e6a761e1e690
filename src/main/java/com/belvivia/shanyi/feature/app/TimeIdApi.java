/*
 * Declares three asynchronous fetches of long ids, latest, next and first, each keyed by an int
 * type.
 */
package com.belvivia.shanyi.feature.app;

import io.reactivex.Observable;

public interface TimeIdApi {

    Observable<Long> fetchLatestId(int type);

    Observable<Long> fetchNextId(int type);

    Observable<Long> fetchFirstId(int type);

}
