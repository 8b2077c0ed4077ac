/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.zaltaro.massage.bean;

public class OrderSuccessEvent {
}
