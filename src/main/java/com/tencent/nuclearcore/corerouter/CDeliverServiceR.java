package com.tencent.nuclearcore.corerouter;

/**
 * 主服务 ui等
 */
public class CDeliverServiceR extends CDeliverService {

}
