package com.garnora.android.client.module.petroleumcard.view;

/****
 * 首先判断是否有数据
 * 如果有 先隐藏loading 然后展示数据
 * 如果没数据 在判断是否保持加载状态 是  保持加载状态
 * 否  停止加载 初始化空布局
 */
public interface ILoadingView<T> {
    void showLoading(); //加载也面

    void hideLoading(); //隐藏加载页面

    /**
     * T is the payload type; raw subtypes of this interface receive a plain Object here.
     */
    void hasExtra(T o);  //有数据

    void noExtra();  //没有数据
}
