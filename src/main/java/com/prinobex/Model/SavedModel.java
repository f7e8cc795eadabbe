package com.prinobex.Model;

/**
 * A row of the sample saved list: a section header (header set, the rest empty) or a post.
 */
public class SavedModel {

    String header;
    String name;
    String title;
    String city;
    String state;
    boolean isBless;

    public SavedModel(String header,
                      String name,
                      String title,
                      String city,
                      String state,
                      boolean isBless) {
        this.header = header;
        this.name = name;
        this.title = title;
        this.city = city;
        this.state = state;
        this.isBless = isBless;
    }
}
