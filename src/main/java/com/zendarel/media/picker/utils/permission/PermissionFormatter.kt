/*
 * Maps each permission to a Chinese group name, falling back to the text after its last dot. It
 * then removes repeats while keeping first-seen order, and joins the names with 、 followed by a 权限
 * suffix.
 */
package com.zendarel.media.picker.utils.permission

import android.Manifest

/**
 * 权限名称格式化：把权限列表转成说明文字，如 [CAMERA, RECORD_AUDIO] -> "相机、录音权限"
 */
object PermissionFormatter {

    private val names = mapOf(
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.RECORD_AUDIO to "录音",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储",
        Manifest.permission.MANAGE_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_MEDIA_IMAGES to "存储",
        Manifest.permission.READ_MEDIA_VIDEO to "存储",
        Manifest.permission.ACCESS_COARSE_LOCATION to "位置",
        Manifest.permission.ACCESS_FINE_LOCATION to "位置"
    )

    /**
     * 同组权限只写一次；不认识的权限用它的常量名
     */
    @JvmStatic
    fun getPermissionString(permissions: List<String>): String {
        // For example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, a.b.FOO] maps to 存储, 存储,
        // FOO and gives "存储、FOO权限". An empty list gives just "权限".
        return permissions.map { names[it] ?: it.substringAfterLast('.') }
            .distinct()
            .joinToString("、", postfix = "权限")
    }
}
