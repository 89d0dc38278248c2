package com.mc.common;

/**
 * 与服务器的约定（服务器替身 stubs/server 同样遵守）：
 * - 回复：JSON 对象，顶层 "rtnCode" 与 "rtnMsg" 再加数据键；成功恰为 "rtnCode":"1"，
 *   失败为 "0"，"rtnMsg" 是给用户看的中文提示（ChooseSuccess.isSucess / getRtnmsg）。
 * - 身份：MyVolloy.setUserUid 放 userId = 偏好 "uid"；setUserToken 放 userToken = 偏好 "uid"，
 *   都只在已登录时放，setUserToken 不写 userId（调用方自己放别人的 userId）。
 *   服务器先按 userToken、再按 userId 认当前用户。
 * - 分页：startNum 为从 0 起的页号（偏移 = startNum*limit）；pageIndex 从 1 起（<=1 为第一页，
 *   偏移 = (pageIndex-1)*pageSize）。超过末尾回空数组，仍算成功。
 * - 所有标量值都是字符串；appType 编码见 GetTypeAndmail。
 */
public interface AppConstants {
}
