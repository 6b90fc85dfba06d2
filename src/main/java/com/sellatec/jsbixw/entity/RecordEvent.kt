/*
 * Wraps a single DecibelsRecordModel reference; the model may be null.
 */
package com.sellatec.jsbixw.entity

class RecordEvent(val model: DecibelsRecordModel?)
