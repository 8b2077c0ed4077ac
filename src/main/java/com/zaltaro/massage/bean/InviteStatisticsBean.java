package com.zaltaro.massage.bean;

/**
 * description：邀请人数统计
 */
public class InviteStatisticsBean {
}
