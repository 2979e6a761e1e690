/*
 * Empty model; the collection group keeps no state beyond GroupModel.
 */
package com.belvivia.shanyi.feature.main.chase.collection;

import com.belvivia.arch.app.group.GroupModel;

public class GameCollectionState extends GroupModel<Void> {

}
