// Stand-in for the HUAWEI ID account service (not reachable here): gets a task's failure.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
