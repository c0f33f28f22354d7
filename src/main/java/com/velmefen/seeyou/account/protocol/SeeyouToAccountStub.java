package com.velmefen.seeyou.account.protocol;

/**
 * 宿主提供给账号模块的功能：解密服务端下发的加密数据
 */
public interface SeeyouToAccountStub {
    String decrypt(String data);
}
