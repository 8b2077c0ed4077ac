/*
 * An empty class: instances carry no fields, only their type.
 */
package com.zaltaro.massage.bean;

public class WithdrawSuccessEvent {
}
