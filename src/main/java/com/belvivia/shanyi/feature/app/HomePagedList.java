package com.belvivia.shanyi.feature.app;

/**
 * 分页列表
 */
public class HomePagedList<T> extends PagedList<T> {
}
