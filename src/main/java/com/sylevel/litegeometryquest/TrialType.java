/*
 * Lists the non-trial case and three store-specific trial kinds.
 */
package com.sylevel.litegeometryquest;

public enum TrialType {
	NOT_TRIAL, 
	AMAZON_TRIAL, 
	GOOGLE_TRIAL, 
	NOOK_TRIAL
}
