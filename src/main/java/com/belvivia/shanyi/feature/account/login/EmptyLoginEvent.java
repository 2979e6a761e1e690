package com.belvivia.shanyi.feature.account.login;

/**
 * Posted when the login page closes while no account is logged in.
 */
public class EmptyLoginEvent {
}
