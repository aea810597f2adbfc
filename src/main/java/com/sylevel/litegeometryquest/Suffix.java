/*
 * Three-valued marker with constants NONE, PI_APPENDED and SQRT_PREFIX, and no behaviour of its
 * own.
 */
package com.sylevel.litegeometryquest;

public enum Suffix
{
	NONE,
	PI_APPENDED,
	SQRT_PREFIX
}
