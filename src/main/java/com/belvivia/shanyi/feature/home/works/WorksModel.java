/*
 * Model for the works group that holds no data of its own; its type parameter is Void.
 */
package com.belvivia.shanyi.feature.home.works;

import com.belvivia.arch.app.group.GroupModel;

public class WorksModel extends GroupModel<Void> {

    public WorksModel() {
    }
}
