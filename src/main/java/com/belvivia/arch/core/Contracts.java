package com.belvivia.arch.core;

/**
 * Contains the declarations of parts that conform the MVP design pattern
 */
public interface Contracts {

    /**
     * 视图层接口，是MVP模式中的V
     */
    interface View {
    }

    /**
     * 表现者，是MVP中的P
     */
    interface Presenter {
    }

    /**
     * 跳转器接口，是MVP中的R
     */
    interface Router {
    }

}
