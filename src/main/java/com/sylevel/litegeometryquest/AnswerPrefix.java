package com.sylevel.litegeometryquest;

/**
 * How an answer is decorated: plain, with pi appended, or with a square-root prefix.
 */
public enum AnswerPrefix
{
	NONE,
	PI_APPENDED,
	SQRT_PREFIX
}
