package com.zaltaro.massage.bean;

/**
 * description：人脸认证结果
 */
public class FaceAuthBean {
}
