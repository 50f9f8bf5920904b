// Stand-in for the cunoraz TagView library's Tag (com.cunoraz.tagview), which no registry here
// serves: one chip of a TagView, holding its text.
package com.cunoraz.tagview;

public class Tag {

    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
