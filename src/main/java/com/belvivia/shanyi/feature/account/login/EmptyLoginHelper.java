/*
 * A class with no fields, constructors or methods of its own.
 */
package com.belvivia.shanyi.feature.account.login;

public class EmptyLoginHelper {
}
