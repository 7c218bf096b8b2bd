/*
 * Theme data from the server; it is Serializable so it can travel as an intent extra.
 */
package com.bp.model;

import java.io.Serializable;

public class ThemeBean implements Serializable {
    public String pkgName;
    public String name;
    public String previewPath;
}
