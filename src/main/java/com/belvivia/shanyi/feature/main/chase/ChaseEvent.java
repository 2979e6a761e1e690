/*
 * Carries an integer action code over EventBus2 between the chase screen and its pages; besides
 * 1–3, codes -1, 0, 4 and 6 are also posted or handled.
 */
package com.belvivia.shanyi.feature.main.chase;

public class ChaseEvent {

    private int code = 0;

    public ChaseEvent(int code) {
        this.code = code;
    }

    /**
     * <ul>
     * <li>1:全选</li>
     * <li>2：取消全选</li>
     * <li>3：删除</li>
     * </ul>
     */
    public int getCode() {
        return code;
    }

}
