package com.belvivia.arch.event;

/**
 * 标记接口：实现它的订阅者注册时也接收已保存的粘性事件（{@link EventBus2#postSticky(Object)}）。
 */
public interface StickySubscriber {
}
