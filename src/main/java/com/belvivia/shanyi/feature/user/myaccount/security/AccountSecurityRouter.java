package com.belvivia.shanyi.feature.user.myaccount.security;

import com.belvivia.arch.core.Model;

/**
 * 账户与安全
 */
public class AccountSecurityRouter extends Model {
}
