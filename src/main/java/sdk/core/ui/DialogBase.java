package sdk.core.ui;

/**
 * This class is a base of dialogs.
 */
abstract public class DialogBase {
}
