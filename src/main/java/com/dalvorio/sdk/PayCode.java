/*
 * Plain holder of five public strings, used as the values of AppActivity.payCodes.
 */
package com.dalvorio.sdk;

//计费点：游戏道具编号对应的各运营商计费代码

public class PayCode
{
    public String move_code;
    public String unicom_code;
    public String telecom_code;
    public String third_code;
    public String commodty_name;

}
