// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the called members only.
package com.tencent.mm.sdk.modelbase;

/** A request from WeChat. */
public abstract class BaseReq {
}
