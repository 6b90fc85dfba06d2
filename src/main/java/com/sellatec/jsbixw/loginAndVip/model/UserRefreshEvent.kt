/*
 * Declares an empty class carrying no data, so only its type tells instances apart.
 */
package com.sellatec.jsbixw.loginAndVip.model

class UserRefreshEvent
/**
 * 用户刷新了
 */
