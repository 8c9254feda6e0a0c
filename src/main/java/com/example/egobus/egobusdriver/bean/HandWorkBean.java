/*
 * Ticket-check reply; only the inherited code and message are read.
 */
package com.example.egobus.egobusdriver.bean;

public class HandWorkBean extends BaseBean {
}
