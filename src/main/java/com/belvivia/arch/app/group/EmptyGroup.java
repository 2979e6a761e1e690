package com.belvivia.arch.app.group;

/**
 * 空组（栏目）
 */
public class EmptyGroup extends GroupModel<Void> {
}
