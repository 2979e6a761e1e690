/*
 * Declares a serializable type that reports an integer code.
 */
package sdk.core.ui;

import java.io.Serializable;

public interface Coded extends Serializable {
    int getCode();
}
