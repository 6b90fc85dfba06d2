package com.sellatec.jsbixw.entity.event

/**
 * An EventBus message told apart by its code (e.g. 99996 switches loaded, 99998 refresh VIP
 * state).
 */
class EventBusBean(val code: Int)
