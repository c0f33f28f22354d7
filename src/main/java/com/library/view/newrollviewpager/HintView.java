package com.library.view.newrollviewpager;

/**
 * 轮播指示器。实现类须是 View，由 RollPagerView 加到自身底部。
 */
public interface HintView {

    /**
     * @param length  页数
     * @param gravity Gravity 常量，指示器在容器中的位置
     */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
