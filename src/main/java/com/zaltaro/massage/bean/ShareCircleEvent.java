package com.zaltaro.massage.bean;

//分享朋友圈
public class ShareCircleEvent {
}
