package com.zaltaro.massage.bean;

/**
 * description：充值成功Event
 */
public class RechargeSuccessEvent {
}
