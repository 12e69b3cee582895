/*
 * Holds a public List of Page items, each with four public String fields, and Page is static so it
 * needs no PageSlide instance.
 */
package com.ixlenix.beans;

import java.util.List;

public class PageSlide {


        public List<Page> List;

        public static class Page {
            public String F0;
            public String F1;
            public String F2;
            public String F3;
        }
}
