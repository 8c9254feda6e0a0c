/*
 * Reply of the phone call, carrying only the inherited code and message.
 */
package com.example.egobus.egobusdriver.bean;

public class ResetPhoneBean extends BaseBean {
}
