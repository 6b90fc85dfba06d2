// Stand-in for the HUAWEI ID account service (not reachable here): gets a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
