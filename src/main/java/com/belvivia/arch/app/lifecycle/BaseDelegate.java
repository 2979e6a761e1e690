package com.belvivia.arch.app.lifecycle;

import com.belvivia.arch.core.Router;

/**
 * 代理的基类，持有一个目标对象。
 */
class BaseDelegate<R extends Router> {

    /**
     * Null until setTarget is called; getTarget returns it as is.
     */
    private R target;

    public R getTarget() {
        return target;
    }

    public void setTarget(R target) {
        this.target = target;
    }
}
