/*
 * Plain mutable record the SDK classes fill and pass to Sts.add_sdk_config.
 */
package com.dalvorio.sdk;

//sts的sdk配置信息

public class SDK_CONFIG
{
    public int sdk_id;
    public int sdk_type;

    public String sdk_class;//"com.lib.sdk_xx.xx"

}
