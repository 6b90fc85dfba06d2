package com.sellatec.app.ad;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {
}
