package com.hyphenate.chatuidemo.saripaar;

/**
 * Picks which check VerificationRule.isValid runs. The default is text.
 */
public enum VerificationType {
    name,           //姓名验证
    phone,         //电话验证
    bankCard,         //银行卡验证
    idCard,      //身份证验证
    text,  //不为空
    isSelect,       //是否选择
    email,          //验证邮箱
    handPhone,     //验证手机号
    password,    //验证密码
    companyTel,        //验证座机
    textzero        //不为空且不为0
}
