/*
 * Supplies a fresh Holder each time the banner instantiates a page.
 */
package com.zaltaro.massage.view.Banner;

/**
 * 为轮播图的每一页创建Holder（如 BannerHolder::new）
 */
public interface HolderCreator<T> {

    Holder<? super T> createHolder();
}
