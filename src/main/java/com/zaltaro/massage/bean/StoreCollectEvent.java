package com.zaltaro.massage.bean;

//收藏
public class StoreCollectEvent {
}
