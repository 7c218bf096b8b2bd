/*
 * Data of a recommended app; the exit dialog shows its name as the title.
 */
package com.bp.model;

public class RecommdModel {
    public String pkgName;
    public String name;
    public String iconPath;
    public String recomPath;
}
