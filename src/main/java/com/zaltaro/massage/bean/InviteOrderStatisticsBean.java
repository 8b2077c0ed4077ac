package com.zaltaro.massage.bean;

/**
 * description：邀请订单统计
 */
public class InviteOrderStatisticsBean {
}
