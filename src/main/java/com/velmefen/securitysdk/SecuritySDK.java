package com.velmefen.securitysdk;

public class SecuritySDK {
}
