// Stand-in for the MaterialStyledDialogs library (not served on Maven Central): header styles.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_ICON
}
