/*
 * Three line-position constants; declaration order fixes their ordinal values.
 */
package com.sylevel.litegeometryquest;

enum LinePosition {
   CENTER_LINE,
   UPPER_LINE,
   LOWER_LINE
}
