// Stand-in for MaterialStyledDialogs' com.github.javiersantos.materialstyleddialogs.enums.Style
// (library not served): the header look of a MaterialStyledDialog.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    /** A coloured header band with the icon in its middle. */
    HEADER_WITH_ICON
}
