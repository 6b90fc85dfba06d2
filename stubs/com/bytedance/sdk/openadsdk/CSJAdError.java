// Stand-in for the Pangle ad service (not reachable here): the error a splash load reports.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
