/*
 * Choices for whether a session keeps an identity scope.
 */
package com.tencent.nuclearcore.db.greendao.identityscope;

public enum IdentityScopeType {
    Session,
    None;
}
