/*
 * Event object with a single public referee string and plain accessors.
 */
package com.zaltaro.massage.bean;

//更新推荐人
public class RefereeEvent {
    public String referee;

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }
}
