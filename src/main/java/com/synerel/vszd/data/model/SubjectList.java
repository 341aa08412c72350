/*
 * A subject count and the subjects themselves; SubjectInfo is static, so it can be built without
 * an outer instance, and feedCount and order are ints.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class SubjectList implements Serializable {
    public int subjectCount;
    public List<SubjectInfo> subjects;

    public static class SubjectInfo implements Serializable{
        public String tagId;
        public String tagName;
        public String largeImageURL;
        public String imageURL;
        public int feedCount;
        public int order;
    }
}
