/*
 * Holds the description of one updatable module as five string fields (name, path, version, MD5
 * digest and download URL), each filled and read through plain accessors. Nothing is validated, so
 * any field stays null until it is set.
 */
package com.tencent.moduleupdate;

public class ModuleInfo {
    private String name;
    private String path;
    private String version;
    /**
     * Checksum text of the module file, kept exactly as given with no format check.
     */
    private String md5;
    private String url;

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name=name;
    }
    public String getPath(){
        return path;
    }
    public void setPath(String path){
        this.path=path;
    }
    public String getVersion(){
        return version;
    }
    public void setVersion(String version){
        this.version=version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
