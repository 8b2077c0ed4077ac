package com.zaltaro.massage.bean;

//刷新地址
public class AddressRefreshEvent {
}
