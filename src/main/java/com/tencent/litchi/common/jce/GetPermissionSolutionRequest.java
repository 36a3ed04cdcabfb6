/*
 * Carries three ints as JCE tags 0 to 2. The class only serializes and parses them, with no clone,
 * display or equality helpers. writeTo always emits all three tags, and readFrom reads each one as
 * optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPermissionSolutionRequest extends JceStruct {
    public int localVersion = 0;
    public int scene = 0;
    public int phoneTypeId = 0;

    public GetPermissionSolutionRequest(int localVersion, int scene, int phoneTypeId) {
        this.localVersion = localVersion;
        this.scene = scene;
        this.phoneTypeId = phoneTypeId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes the field's current value as the fallback for an absent tag. On a fresh
        // instance every fallback is 0.
        this.localVersion = jceInputStream.read(this.localVersion, 0, false);
        this.scene = jceInputStream.read(this.scene, 1, false);
        this.phoneTypeId = jceInputStream.read(this.phoneTypeId, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Zeros are written too, so tags 0 to 2 always appear in the output.
        jceOutputStream.write(this.localVersion, 0);
        jceOutputStream.write(this.scene, 1);
        jceOutputStream.write(this.phoneTypeId, 2);
    }

    public GetPermissionSolutionRequest() {
    }
}
