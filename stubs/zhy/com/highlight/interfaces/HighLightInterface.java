// Stand-in (not the real library): replaces Highlight's zhy.com.highlight.interfaces.HighLightInterface, which is not served.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    /** Called after the highlight overlay has been removed. */
    interface OnRemoveCallback {
        void onRemove();
    }
}
