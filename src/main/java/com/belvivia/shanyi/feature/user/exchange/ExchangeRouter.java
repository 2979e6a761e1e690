/*
 * Exchange-page router type; adds nothing to what Model provides.
 */
package com.belvivia.shanyi.feature.user.exchange;

import com.belvivia.arch.core.Model;

public class ExchangeRouter extends Model {

}
