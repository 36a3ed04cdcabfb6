package com.tencent.nuclearcore.corerouter;

/**
 * 后台(daemon)进程service
 */
public class CDeliverServiceD extends CDeliverService {

}
