/*
 * An empty model paired with the star toast presenter.
 */
package com.belvivia.shanyi.feature.app.startoast;

import com.belvivia.arch.core.Model;

public class StarToastModel extends Model {


}
