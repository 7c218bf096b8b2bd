/*
 * An app entry that Gson fills from the more-apps server JSON.
 */
package com.bp.model;

public class ClassifyModel {
    public String pkgName;
    public String name;
    public String iconPath;
}
