/*
 * Holds one JCE reply with an int status, a list of PermissionSolution and two more ints under
 * tags 0 to 3. The class only offers readFrom, writeTo and constructors. A static list gives
 * readFrom the element type for tag 1.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPermissionSolutionResponse extends JceStruct {
    /**
     * Type template whose single PermissionSolution tells the stream how to decode tag 1's
     * elements. It is shared by all instances.
     */
    static ArrayList<PermissionSolution> cache_solutions;
    public int ret = 0;
    public ArrayList<PermissionSolution> solutions = null;
    public int version = 0;
    public int phoneTypeId = 0;

    public GetPermissionSolutionResponse(int ret, ArrayList<PermissionSolution> solutions, int version, int phoneTypeId) {
        this.ret = ret;
        this.solutions = solutions;
        this.version = version;
        this.phoneTypeId = phoneTypeId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a stream without it fails to decode. The other tags are optional.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.solutions = (ArrayList) jceInputStream.read(cache_solutions, 1, false);
        this.version = jceInputStream.read(this.version, 2, false);
        this.phoneTypeId = jceInputStream.read(this.phoneTypeId, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Only solutions can be left out, when it is null. version and phoneTypeId are always
        // written, zeros included.
        if (this.solutions != null) {
            jceOutputStream.write(this.solutions, 1);
        }
        jceOutputStream.write(this.version, 2);
        jceOutputStream.write(this.phoneTypeId, 3);
    }

    static {
        cache_solutions = new ArrayList();
        cache_solutions.add(new PermissionSolution());
    }

    public GetPermissionSolutionResponse() {
    }
}
